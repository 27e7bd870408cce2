/*
 * Binds topic items to cells of the same similar-course layout, using the price text for the
 * topic's summary. The bought mark and the study count are hidden on every bind. Each bind gives
 * the cell a new click listener that calls openRecommendItem with the parent and the item,
 * replacing any listener left from the cell's earlier use. The list starts null, so the adapter
 * shows nothing until setTopicList is called and the view is notified.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

/**
 * Topic cards of the home feed's topic section: cover, title and summary. The cards are laid into
 * a plain layout, so each one opens its topic itself.
 */
public class RecommendTopicAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendListRespModel> topicList;

    public RecommendTopicAdapter(Context context) {
        this.context = context;
    }

    public void setTopicList(List<RecommendListRespModel> topicList) {
        this.topicList = topicList;
    }

    @Override
    public int getCount() {
        // Before setTopicList the list is null, which counts as zero cards.
        return topicList == null ? 0 : topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_similar_course, parent, false);
        }
        final RecommendListRespModel item = topicList.get(position);
        ImageView cover = ResourceUtils.findViewCached(convertView, R.id.img_course_image);
        TextView title = ResourceUtils.findViewCached(convertView, R.id.tv_course_name);
        TextView summary = ResourceUtils.findViewCached(convertView, R.id.tv_course_price);
        // These views are hidden on every bind because the layout is shared with course cells that
        // do show them, and a recycled cell could otherwise keep them visible.
        ResourceUtils.findViewCached(convertView, R.id.img_is_buy).setVisibility(View.GONE);
        ResourceUtils.findViewCached(convertView, R.id.tv_studyNum).setVisibility(View.GONE);
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.posterOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.posterOptions))
                .into(cover);
        title.setText(item.getTitle());
        summary.setText(item.getSubTitle());
        // The new listener captures this position's item, while convertView is recycled, so
        // keeping the old listener would open the topic the cell showed before. The parent, not
        // the tapped card, is passed on as the view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.openRecommendItem(context, parent, item);
            }
        });
        return convertView;
    }
}
