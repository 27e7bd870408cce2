/*
 * Backs a ListView-style list of CarefreeItemRespModel rows. Callers fill the adapter through
 * clear and addItems, and getView binds each item's title, validity date, study info and tip text
 * into a reused list_item_carefree row.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CarefreeItemRespModel;

import java.util.ArrayList;
import java.util.List;

public class CarefreeAdapter extends BaseAdapter {
    private Context context;
    private List<CarefreeItemRespModel> items;

    public CarefreeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<CarefreeItemRespModel>();
    }

    /**
     * Neither clear nor addItems calls notifyDataSetChanged, so the caller must notify after
     * changing the list for the view to refresh.
     */
    public void clear() {
        items.clear();
    }

    public void addItems(List<CarefreeItemRespModel> items) {
        // Appends to the existing rows instead of replacing them, so call clear first to swap the
        // content; a null argument throws from addAll.
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_carefree, parent, false);
        }

        final CarefreeItemRespModel item = items.get(position);
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.title)).setText(item.getTitle());
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.validDateStr)).setText(item.getValidDateStr());
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.studyInfo)).setText(item.getStudyInfo());
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.tipMsg)).setText(item.getTipMsg());
        return convertView;
    }
}
