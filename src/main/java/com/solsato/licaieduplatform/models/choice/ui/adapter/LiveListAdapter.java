/*
 * Lists live sessions for a list view. Each row shows the session name, date, lecturer and a
 * status label derived from the status code. Items are appended with addItems and removed with
 * clear. Callers refresh the view afterwards.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLiveItemRespModel;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    private Context context;
    private List<CourseLiveItemRespModel> items;

    public LiveListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void clear() {
        items.clear();
    }

    /**
     * Appends without de-duplicating, so adding the same page twice shows its sessions twice.
     */
    public void addItems(List<CourseLiveItemRespModel> items) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_list, parent, false);
        }
        CourseLiveItemRespModel item = items.get(position);
        TextView tvTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.title);
        tvTitle.setText(item.getLiveName());
        TextView tvLiveStatus = (TextView) ResourceUtils.findViewCached(convertView, R.id.tag);

        // Status "0", "1" and "2" map to not started, live now and ended. TextUtils.equals
        // tolerates a null status. Any other value leaves the label's text as it was.
        if (TextUtils.equals(item.getLiveStatus(), "0")) {
            tvLiveStatus.setText("直播未开始");
        } else if (TextUtils.equals(item.getLiveStatus(), "1")) {
            tvLiveStatus.setText("直播中");
        } else if (TextUtils.equals(item.getLiveStatus(), "2")) {
            tvLiveStatus.setText("直播已结束");
        }

        TextView tvTime = (TextView) ResourceUtils.findViewCached(convertView, R.id.tvTime_2);
        tvTime.setText(item.getLiveDate());
        TextView tvLecturer = (TextView) ResourceUtils.findViewCached(convertView, R.id.teacher);
        tvLecturer.setText(item.getLecturer());
        return convertView;
    }
}
