/*
 * Shows knowledge entries as rows of title and content, read from the list held since
 * construction. A null list simply yields no rows.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.IKnowListItemResModel;

import java.util.List;

import app.core.view.ResourceUtils;

public class KnowListAdapter extends BaseAdapter {
    private Context context;
    private List<IKnowListItemResModel> knowList;

    public KnowListAdapter(Context context, List<IKnowListItemResModel> list) {
        this.context = context;
        this.knowList = list;
    }

    @Override
    public int getCount() {
        return knowList != null ? knowList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is none to reuse. Both text fields are
            // rewritten on every bind, so a recycled row never keeps an older entry's text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classiclearn_know, parent, false);
        }
        TextView contentTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_class_know_tv);
        TextView titleTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_know_title_tv);

        titleTv.setText(knowList.get(position).title);
        contentTv.setText(knowList.get(position).content);
        return convertView;
    }
}
