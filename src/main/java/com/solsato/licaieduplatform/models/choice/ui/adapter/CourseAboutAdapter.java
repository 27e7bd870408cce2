/*
 * Adapts a list of CourseAboutItemRespModel rows for a ListView. clear and addItems change the
 * backing list, and getView inflates or reuses a list_item_course_about row and binds the title
 * and group name. The cover gets either a fixed placeholder or a Glide load, depending on a stored
 * setting and the network type.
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

import app.core.net.NetworkUtils;
import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAboutItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CourseAboutAdapter extends BaseAdapter {
    private Context context;
    private List<CourseAboutItemRespModel> items;

    public CourseAboutAdapter(Context context) {
        this.context = context;
        items = new ArrayList<CourseAboutItemRespModel>();
    }

    public void clear() {
        items.clear();
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged afterwards.
     */
    public void addItems(List<CourseAboutItemRespModel> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every bound field is set on each call, whichever image branch runs, so a reused row
        // never keeps a previous item's text or image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_course_about, parent, false);
        }

        final CourseAboutItemRespModel item = items.get(position);

        ImageView imgUrl = (ImageView) ResourceUtils.findViewCached(convertView, R.id.course_about_img);
        // Show a placeholder instead of loading images when the setting is on and not on wifi
        if (SharedSettings.isFeatureEnabled(context, "downloadImg") && !TextUtils.equals(NetworkUtils.getNetworkType(context), "wifi")) {
            imgUrl.setImageResource(R.drawable.ic_default_image);
        } else {
            // Glide loads the remote image with the shared centered placeholder options; if that
            // fails, it tries the URL mapped by RecommendUiUtils.resolveLocalImageUrl.
            Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.centerPlaceholderOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl()))).into(imgUrl);
        }

        ((TextView) ResourceUtils.findViewCached(convertView, R.id.course_about_title)).setText(item.getTitle());
        ((TextView) ResourceUtils.findViewCached(convertView, R.id.groupName)).setText(TextUtils.isEmpty(item.getGroupName()) ? "" : item.getGroupName());
        return convertView;
    }
}
