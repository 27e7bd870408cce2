/*
 * Keeps a growing list of course products for a list view. Each row shows a blurred cover image,
 * the title, credit and study progress. Items come in through addItems for plain appends or
 * through updatePage. updatePage places a page by its number, so reloading an earlier page
 * replaces its rows instead of duplicating them. Nothing here calls notifyDataSetChanged, so
 * callers refresh the view after clear, addItems or updatePage.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.models.choice.network.reqmodel.MyContinueReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.solsato.licaieduplatform.R;

public class CourseProductAdapter extends BaseAdapter {
    private Context context;
    private List<CourseProductItemRespModel> items;

    public CourseProductAdapter(Context context) {
        this.context = context;
        items = new ArrayList<CourseProductItemRespModel>();
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<CourseProductItemRespModel> items) {
        this.items.addAll(items);
    }

    /**
     * Pages hold 20 items and pageNum is 1-based; it must parse as an int. If no more than (page-1)*20
     * items are held, the list is appended; otherwise that page's slots are overwritten in place.
     * For example, page 2 with 40 items held overwrites positions 20 to 20+n-1. An empty list
     * changes nothing.
     */
    public void updatePage(MyContinueReqModel pageModel, List<CourseProductItemRespModel> list) {
        // Integer.parseInt throws NumberFormatException when the page number is not numeric,
        // before any item is touched.
        int currentPage = Integer.parseInt(pageModel.getPageNum());
        int pageSize = 20;
        if (list.size() > 0) {  //有数据才进行操作，没有数据不进行任何操作
            // With page 3 and 40 items held, 40 <= 40, so the page is appended. With 45 held, the
            // loop below rewrites from index 40.
            if (getCount() <= (currentPage - 1) * pageSize) {  //总数居小于当前需要加载的数据时才加载
                addItems(list);
            } else {
                int start = (currentPage - 1) * pageSize;
                int position = 0;
                for (int i = start; i < start + list.size(); i++) {
                    // Slots past the current end are appended, so a page that runs beyond the held
                    // rows grows the list. For example, page 2 with 25 held and 20 new items sets
                    // indexes 20 to 24 and adds 15 more.
                    if (i < this.items.size()) {
                        this.items.set(i, list.get(position));
                    } else {
                        this.items.add(list.get(position));
                    }
                    position++;
                }
            }
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_product, parent, false);
        }
        CourseProductItemRespModel item = items.get(position);
        ImageView ivBg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.ivBg);
        // Loads the remote image with blur options. If that load fails, it retries with a local
        // path resolved from the same URL, also blurred.
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.blurOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.blurOptions)).into(ivBg);
        TextView tvTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.tvTitle);
        tvTitle.setText(item.getTitle());
        TextView tvCharge = (TextView) ResourceUtils.findViewCached(convertView, R.id.lesson_period);
        tvCharge.setText(item.getCredit());
        TextView tvProgress = (TextView) ResourceUtils.findViewCached(convertView, R.id.study_state_tv);
        tvProgress.setText(item.getStudyProgress());
        return convertView;
    }
}
