/*
 * Lists release versions, one row each with a release name and a release time. Unlike the other
 * adapters, it owns its list: clear empties it and addVersions appends to it. Neither method
 * notifies the widget, so callers follow them with notifyDataSetChanged.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

import com.solsato.licaieduplatform.models.personcenter.network.respmodel.VersionListItemRespModel;

import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class VersionListAdapter extends BaseAdapter {

    private Context context;
    private List<VersionListItemRespModel> versions;

    public VersionListAdapter(Context context) {
        this.context = context;
        // Starting with an empty list means getCount, getItem and addVersions never meet a null
        // list.
        this.versions = new ArrayList<VersionListItemRespModel>();
    }

    public void clear() {
        this.versions.clear();
    }

    public void addVersions(List<VersionListItemRespModel> versions) {
        // Copies the passed entries into the adapter's own list, so later changes to the caller's
        // list do not show here. A null argument makes addAll throw.
        this.versions.addAll(versions);
    }

    @Override
    public int getCount() {
        return versions != null ? versions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return versions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_row_version,
                    parent, false);
        } else {
            view = convertView;
        }
        VersionListItemRespModel version = versions.get(position);
        TextView titleTV = (TextView) ResourceUtils.findViewCached(view, R.id.title);
        TextView timeTV = (TextView) ResourceUtils.findViewCached(view, R.id.time);
        titleTV.setText(version.getReleaseName());
        timeTV.setText(version.getReleaseTime());
        return view;
    }

}
