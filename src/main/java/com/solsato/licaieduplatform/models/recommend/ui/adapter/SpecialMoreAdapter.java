/*
 * Shows category choices as rows whose label is highlighted when the item's isCheck flag is set:
 * orange background with white text when checked, grey with black text otherwise. Selection state
 * lives in the models, so a caller toggles isCheck and then has the adapter redraw; the adapter
 * only reads the flag.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreItemRespModel;

import app.core.view.ResourceUtils;

import java.util.List;

public class SpecialMoreAdapter extends BaseAdapter {
    private List<SpecialMoreItemRespModel> items;
    private Context context;

    public SpecialMoreAdapter(Context context, List<SpecialMoreItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<SpecialMoreItemRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_special_more_category, viewGroup, false);
        }
        SpecialMoreItemRespModel item = items.get(i);
        // A null entry returns the row without binding it, so a recycled row keeps whatever it
        // last showed.
        if (item == null) {
            return view;
        }
        TextView tv_item_name = (TextView) ResourceUtils.findViewCached(view, R.id.tv_item_name);
        tv_item_name.setText(item.choiceTitle);
        // Both branches set the background and the text color, so a recycled row never carries
        // over the other state.
        if (item.isCheck) {
            tv_item_name.setBackgroundResource(R.drawable.bg_orange_r20);
            tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_item_name.setBackgroundResource(R.drawable.bg_grey_r20);
            tv_item_name.setTextColor(context.getResources().getColor(R.color.black));
        }
        return view;
    }
}
