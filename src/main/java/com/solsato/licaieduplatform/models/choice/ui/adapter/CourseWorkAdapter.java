/*
 * Backs a list of course exercises, one row per exercise with its test name and a finish marker
 * that shows only when isFinish is "1"; clearWorks and addWorks change the data without notifying
 * the list, so the owner must call notifyDataSetChanged.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseWorkItemRespModel;

import java.util.ArrayList;
import java.util.List;

import app.core.view.ResourceUtils;

public class CourseWorkAdapter extends BaseAdapter {
    private Context context;
    private List<CourseWorkItemRespModel> works;

    public CourseWorkAdapter(Context context) {
        this.context = context;
        this.works = new ArrayList<>();
    }

    public void clearWorks() {
        this.works.clear();
    }

    /**
     * Appends as given, so repeated exercises appear twice.
     */
    public void addWorks(List<CourseWorkItemRespModel> works) {
        this.works.addAll(works);
    }

    @Override
    public int getCount() {
        return (works != null) ? works.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is rebound, and since both branches below set the marker's visibility, a
        // recycled row doesn't keep a stale one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_work_item, parent, false);
        }
        CourseWorkItemRespModel work = works.get(position);
        TextView workName = (TextView) ResourceUtils.findViewCached(convertView, R.id.work_name);
        workName.setText(work.getTestName());
        ImageView imgState = (ImageView) ResourceUtils.findViewCached(convertView, R.id.image_state);
        if (TextUtils.equals(work.getIsFinish(), "1")) {
            imgState.setVisibility(View.VISIBLE);
        } else {
            imgState.setVisibility(View.GONE);
        }
        return convertView;
    }
}
