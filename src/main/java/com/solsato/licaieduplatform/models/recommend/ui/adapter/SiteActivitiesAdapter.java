/*
 * Binds SiteActivitiesItemRespModel rows into the shared similar-course layout. The image slot
 * gets the activity picture, the course-name text its title, the price text the time and address,
 * and the study-count text the ended label. getView inflates only when no recycled row is given,
 * and it resets every part of the row on each call. setList replaces the list reference without
 * notifying the list view.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SiteActivitiesItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

/**
 * Rows of the on-site activity list: picture, title, time and place, and "已结束" for activities
 * that are over (state "4"). The list's item click opens the activity.
 */
public class SiteActivitiesAdapter extends BaseAdapter {
    private Context context;
    private List<SiteActivitiesItemRespModel> list;

    public SiteActivitiesAdapter(Context context, List<SiteActivitiesItemRespModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<SiteActivitiesItemRespModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_similar_course, parent, false);
        }
        SiteActivitiesItemRespModel item = list.get(position);
        ImageView image = ResourceUtils.findViewCached(convertView, R.id.img_course_image);
        TextView title = ResourceUtils.findViewCached(convertView, R.id.tv_course_name);
        TextView timePlace = ResourceUtils.findViewCached(convertView, R.id.tv_course_price);
        TextView state = ResourceUtils.findViewCached(convertView, R.id.tv_studyNum);
        // The bought mark is hidden on every bind because it belongs to course rows and never
        // applies to an activity.
        ResourceUtils.findViewCached(convertView, R.id.img_is_buy).setVisibility(View.GONE);
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.posterOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.posterOptions))
                .into(image);
        title.setText(item.getTitle());
        // Time and address are joined by two spaces, so "10:00" and "Hall A" give "10:00  Hall A";
        // a null or empty address leaves only the time.
        timePlace.setText(TextUtils.isEmpty(item.getAddress()) ? item.getTime() : item.getTime() + "  " + item.getAddress());
        // Only state "4" counts as over; TextUtils.equals takes a null state without throwing.
        boolean over = TextUtils.equals(item.getActivityState(), "4");
        state.setVisibility(over ? View.VISIBLE : View.GONE);
        // The label never changes, so it is set even on rows where it stays hidden, and only the
        // visibility shows whether the activity has ended.
        state.setText("已结束");
        return convertView;
    }
}
