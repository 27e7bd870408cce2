package com.solsato.licaieduplatform.topic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.licaieduplatform.models.topic.ui.fragment.TopicItemFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter for the topic list. Rows are always read from items; recommendList only affects
 * getCount, and only while items is null.
 */
public class TopicListAdapter2 extends BaseAdapter {
    private Context context;
    private List<RecommendListRespModel> recommendList;
    private List<TopicItemRespModel> items;
    /**
     * Starts as an empty list, but setTopicIds may replace it with null, so the highlight check in
     * getView tests for null first.
     */
    private List<String> topicIds = new ArrayList();
    private String listType = "";

    /**
     * Empties the list object passed to the constructor or setItems, so any other holder of that
     * list sees it empty too.
     */
    public void clear() {
        this.items.clear();
    }

    public TopicListAdapter2(Context context, List<TopicItemRespModel> list) {
        this.context = context;
        this.items = list;
    }

    public List<TopicItemRespModel> getItems() {
        return this.items;
    }

    public void setItems(List<TopicItemRespModel> list) {
        this.items = list;
    }

    public void setTopicIds(List<String> list) {
        this.topicIds = list;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * items wins even when it is empty; recommendList is counted only when items is null.
     */
    @Override
    public int getCount() {
        List<TopicItemRespModel> list = this.items;
        if (list != null) {
            return list.size();
        }
        List<RecommendListRespModel> recommends = this.recommendList;
        if (recommends != null) {
            return recommends.size();
        }
        return 0;
    }

    /**
     * Every item is null and every id is 0, so callers must not rely on getItem or getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and tagged.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.topic_list_item, viewGroup, false);
            ViewHolder newHolder = new ViewHolder();
            newHolder.commentNumText = (TextView) view.findViewById(R.id.comment_num_text);
            newHolder.topIcon = (TextView) view.findViewById(R.id.top_icon);
            newHolder.headImage = (ImageView) view.findViewById(R.id.head_image);
            newHolder.titleText = (TextView) view.findViewById(R.id.content);
            newHolder.subTitleText = (TextView) view.findViewById(R.id.sub_title);
            newHolder.browseNumText = (TextView) view.findViewById(R.id.browse_num_text);
            newHolder.likeCountText = (TextView) view.findViewById(R.id.like_count_text);
            newHolder.timeText = (TextView) view.findViewById(R.id.time_text);
            newHolder.imageGrid = (MyGridView) view.findViewById(R.id.gridView);
            newHolder.contentLayout = view.findViewById(R.id.root_rl);
            newHolder.deletedText = (TextView) view.findViewById(R.id.deleted);
            newHolder.replyTipText = (TextView) view.findViewById(R.id.replyTip);
            view.setTag(newHolder);
            holder = newHolder;
        }
        TopicItemRespModel topicItemRespModel = this.items.get(position);
        // A deleted topic (isDelete "1") shows only the placeholder and returns early. The hidden
        // content views keep whatever an earlier binding left in them.
        if (!TextUtils.isEmpty(topicItemRespModel.isDelete) && TextUtils.equals(topicItemRespModel.isDelete, "1")) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.deletedText.setVisibility(View.VISIBLE);
            return view;
        }
        // Both visibilities are set on every bind, because a recycled view may last have shown a
        // deleted row.
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.deletedText.setVisibility(View.GONE);
        String top = topicItemRespModel.getTop();
        String title = topicItemRespModel.getTitle();
        String subTitle = topicItemRespModel.getSubTitle();
        String browseNum = topicItemRespModel.getBrowseNum();
        topicItemRespModel.getCommentNum();
        String topicId = topicItemRespModel.getTopicId();
        holder.timeText.setText(topicItemRespModel.time);
        holder.subTitleText.setVisibility(View.VISIBLE);
        String titlePrefix = "";
        // isLike "1" picks the highlighted icon and colour; any other value picks the plain pair.
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds,
        // and an unbounded drawable would not show.
        if (!TextUtils.isEmpty(topicItemRespModel.likeCount)) {
            if (!TextUtils.isEmpty(topicItemRespModel.isLike) && TextUtils.equals(topicItemRespModel.isLike, "1")) {
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.yilianx);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.likeCountText.setCompoundDrawables(drawable, null, null, null);
                holder.likeCountText.setTextColor(this.context.getResources().getColor(R.color.color_ff5401));
            } else {
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.yilian);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.likeCountText.setCompoundDrawables(drawable, null, null, null);
                holder.likeCountText.setTextColor(this.context.getResources().getColor(R.color.color_b0b0b0));
            }
            holder.likeCountText.setText(topicItemRespModel.likeCount);
            holder.likeCountText.setVisibility(View.VISIBLE);
        } else {
            holder.likeCountText.setText("0");
        }
        if (!TextUtils.isEmpty(subTitle)) {
            holder.subTitleText.setText(subTitle.trim());
        } else {
            holder.subTitleText.setText("");
            holder.subTitleText.setVisibility(View.GONE);
        }
        List<String> list = this.topicIds;
        // The title gets the theme colour only outside the publish and reply lists, and only when
        // this topicId is in topicIds. Every other case gets the grey colour.
        if (!TextUtils.equals(this.listType, TopicItemFragment.publishType) && !TextUtils.equals(this.listType, TopicItemFragment.replyType) && list != null && !list.isEmpty() && list.contains(topicId)) {
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.lcColor_theme));
        } else {
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.lcColor_theme_gray));
        }
        if (!CommonUtils.isEmptyString(browseNum)) {
            holder.browseNumText.setText(browseNum);
        }
        // The publish list never shows an avatar. Other lists use a default image when headImgUrl
        // is empty.
        if (TextUtils.equals(this.listType, TopicItemFragment.publishType)) {
            holder.headImage.setVisibility(View.GONE);
        } else {
            holder.headImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(topicItemRespModel.headImgUrl)) {
                holder.headImage.setImageResource(R.drawable.head_mini);
            } else {
                // If the remote avatar fails to load, the same url goes through
                // resolveLocalImageUrl and loads with the same circle options.
                Glide.with(this.context).load(topicItemRespModel.headImgUrl).apply(HomePageAty.circleAvatarOptions).error(Glide.with(this.context).load(RecommendUiUtils.resolveLocalImageUrl(this.context, topicItemRespModel.headImgUrl)).apply(HomePageAty.circleAvatarOptions)).into(holder.headImage);
            }
        }
        if (TextUtils.equals(top, "1")) {
            holder.topIcon.setVisibility(View.VISIBLE);
            // Leading spaces keep the title clear of the pinned badge
            titlePrefix = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        } else {
            holder.topIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(topicItemRespModel.imgUrl)) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            // The grid is made non-interactive here; in this row the images are for display only.
            holder.imageGrid.setClickable(false);
            holder.imageGrid.setPressed(false);
            holder.imageGrid.setEnabled(false);
            ArrayList arrayList = new ArrayList();
            // Several image urls are joined with "@_@"
            if (topicItemRespModel.imgUrl.contains("@_@")) {
                arrayList = new ArrayList(Arrays.asList(topicItemRespModel.imgUrl.split("@_@")));
            } else {
                arrayList.add(topicItemRespModel.imgUrl);
            }
            // A new grid adapter is built on every bind, so a recycled row never shows the
            // previous row's images.
            holder.imageGrid.setAdapter(new ImageGridAdapter(arrayList, this.context));
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }
        // The title is parsed as HTML. The &nbsp; prefix renders as spaces, and any markup inside
        // the title is interpreted too.
        holder.titleText.setText(Html.fromHtml(titlePrefix + title));
        // The reply tip is hidden whenever it is empty, so recycled rows do not keep an old tip.
        if (!TextUtils.isEmpty(topicItemRespModel.getReplyTip())) {
            holder.replyTipText.setVisibility(View.VISIBLE);
            holder.replyTipText.setText(topicItemRespModel.getReplyTip());
        } else {
            holder.replyTipText.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        ImageView headImage;
        TextView titleText;
        TextView topIcon;
        TextView subTitleText;
        TextView browseNumText;
        TextView commentNumText;
        TextView likeCountText;
        TextView timeText;
        TextView deletedText;
        TextView replyTipText;
        MyGridView imageGrid;
        View contentLayout;
    }
}
