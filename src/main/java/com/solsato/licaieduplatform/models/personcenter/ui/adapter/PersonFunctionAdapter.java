/*
 * Shows the personal-centre functions as groups: each outer row contains a MyListView, and a
 * PersonFunctionAdapter2 built from that group's list fills it. The click listener is handed to
 * each inner adapter when its row is bound, so setOnItemClickListener has to be called before rows
 * are bound for those rows to receive it.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonFunctionItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonFunctionRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;

import java.util.List;

/**
 * 个人中心功能列表
 */
public class PersonFunctionAdapter extends BaseAdapter {

    private Context context;
    private FunctionItemClickListener itemClickListener;

    private List<PersonFunctionRespModel> functions;

    public PersonFunctionAdapter(Context context, List<PersonFunctionRespModel> functions) {
        this.context = context;
        this.functions = functions;
    }

    public void setFunctions(List<PersonFunctionRespModel> functions) {
        this.functions = functions;
    }

    /**
     * Read only when a row is bound in getView; rows bound earlier keep the listener that was
     * current at that time.
     */
    public void setOnItemClickListener(FunctionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        if (functions != null) {
            return functions.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Groups are not exposed through the adapter: getItem gives null and getItemId 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionItemHolder holder;
        // The row's tag caches its inner list view, so a recycled row skips findViewById. A new
        // PersonFunctionAdapter2 is still created on every bind and replaces the inner list's
        // adapter.
        if (convertView != null && convertView.getTag() != null) {
            holder = (FunctionItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_function, parent, false);
            holder = new FunctionItemHolder();
            holder.listView = (MyListView) convertView.findViewById(R.id.personFunctionListView);
            convertView.setTag(holder);
        }
        // functions must hold this position; a null list gives a count of 0, so getView is not
        // asked for rows then.
        PersonFunctionRespModel priceItem = functions.get(position);
        PersonFunctionAdapter2 funAdapter = new PersonFunctionAdapter2(context, priceItem.list, itemClickListener);
        holder.listView.setAdapter(funAdapter);
        return convertView;
    }

    /**
     * Holds the nested list view of one outer row.
     */
    class FunctionItemHolder {
        MyListView listView;
    }

    /**
     * Receives the clicked view and its function item; the adapter only passes it on to
     * PersonFunctionAdapter2.
     */
    public interface FunctionItemClickListener {
        public void onItemClick(View view, PersonFunctionItemRespModel item);
    }
}
