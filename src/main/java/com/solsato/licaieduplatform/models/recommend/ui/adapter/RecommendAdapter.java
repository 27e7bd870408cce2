/*
 * Binds recommended articles to a list view, with a topic header on the first row that opens a
 * more-items screen. Each row shows the title, counts, a price block for type "1" items, and a
 * cover image loaded with Glide. When a load fails, Glide falls back to a local image resolved by
 * RecommendUiUtils. Titles whose item id appears in readItemIds are drawn in a separate colour.
 * The title, topicId and topImageUrl fields are read at bind and click time, so their setters
 * should run before the list is shown. With no data the adapter still reports one row, which
 * getView hides.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TopMoreAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private List<RecommendListRespModel> dataList;
    private String title;
    private String topImageUrl;
    private String topicId;
    private Context context;
    private List<RecommendListRespModel> items = new ArrayList<>();
    private int mode = 1;
    /**
     * Ids of items drawn in the read colour; setReadItemIds replaces the whole list and may pass
     * null, which getView checks for.
     */
    private List<String> readItemIds = new ArrayList<>();
    private boolean flag = false;

    public List<RecommendListRespModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<RecommendListRespModel> dataList) {
        this.dataList = dataList;
    }
    public RecommendAdapter(Context context, List<RecommendListRespModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }
    public void setReadItemIds(List<String> readItemIds){
        this.readItemIds = readItemIds;
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    class RecommendViewHolder {
        ImageView coverImage;
        ImageView topicImage;
        TextView titleText;
        TextView priceText;
        TextView priceUnitText;
        TextView likeNumText;
        TextView browseNumText;
        TextView originalPriceText;
        TextView bottomDesText;
        TextView freeTimeText;
        TextView bottomTitleText;
        TextView topicTitleText;
        TextView topicMoreText;
        LinearLayout priceInfoLayout;
        RelativeLayout topicLayout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row, so the list view calls getView once and that
        // row is made GONE.
        if (null != dataList && !dataList.isEmpty()) {
            return dataList.size();
        }
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so no model is reachable
        // through these calls.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // A recycled view without a tag is treated like no view and inflated afresh with a new
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);

            holder = new RecommendViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_item_title);
            holder.priceText = convertView.findViewById(R.id.tv_item_price);
            holder.priceUnitText = convertView.findViewById(R.id.tv_item_price_dldt);
            holder.originalPriceText = convertView.findViewById(R.id.tv_item_original_price);
            holder.browseNumText = convertView.findViewById(R.id.tv_item_browse_num);
            holder.likeNumText = convertView.findViewById(R.id.tv_item_like_num);
            holder.coverImage = convertView.findViewById(R.id.iv_cover);
            holder.priceInfoLayout = convertView.findViewById(R.id.ll_item_price_info);

            holder.bottomDesText = convertView.findViewById(R.id.tv_itembottom_des);
            holder.freeTimeText = convertView.findViewById(R.id.tv_freetime_text);
            holder.bottomTitleText = convertView.findViewById(R.id.tv_itembottom_title);
            holder.topicTitleText = convertView.findViewById(R.id.tv_home_topdyn_title);
            holder.topicMoreText = convertView.findViewById(R.id.tv_home_topdyn_more);
            holder.topicLayout = convertView.findViewById(R.id.rl_home_topdyn);
            holder.topicImage = convertView.findViewById(R.id.iv_home_topdyn_image);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        // Mirrors getCount: the empty branch is reached only for the single placeholder row at
        // position 0.
        if (null != dataList && !dataList.isEmpty()) {
            final RecommendListRespModel listRespModel = dataList.get(position);
            convertView.setVisibility(View.VISIBLE);
            holder.titleText.setText(listRespModel.getTitle());
            // contains compares with equals, so ids must match exactly; a null or empty read list
            // leaves every title in the unread colour.
            if (null != readItemIds && !readItemIds.isEmpty() && readItemIds.contains(listRespModel.getItemId())) {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_a5abb5));
            } else {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_475783));
            }
            listRespModel.getSubTitle();
            String mediaType = listRespModel.getMediaType();
            if (!CommonUtils.isEmptyString(mediaType)) {
                if (TextUtils.equals(mediaType, "1")) {
                    // freeTimeText is shown only when mediaType is "1"; any other non-empty value
                    // hides it.
                    holder.freeTimeText.setVisibility(View.VISIBLE);
                } else {
                    holder.freeTimeText.setVisibility(View.GONE);
                }
            }
            // A missing browse or like count is shown as "0" rather than blank.
            holder.browseNumText.setText(CommonUtils.isEmptyString(listRespModel.getBrowseNum()) ? "0" : listRespModel.getBrowseNum());
            holder.likeNumText.setText(!CommonUtils.isEmptyString(listRespModel.getLikeCount()) ? listRespModel.getLikeCount() : "0");

            // Only type "1" items show the price block; other types make it INVISIBLE, which,
            // unlike GONE, keeps its space in the layout.
            if (!CommonUtils.isEmptyString(listRespModel.getType()) && listRespModel.getType().equals("1")) {
                holder.priceInfoLayout.setVisibility(View.VISIBLE);
                String parentCode = listRespModel.getParents();
                // When RecommendUiUtils.isTypeOneCode accepts the parents code, the price is
                // replaced by a fixed text label and the unit is hidden.
                if (!RecommendUiUtils.isTypeOneCode(parentCode)) {
                    String originalPrice = listRespModel.getOriginalPrice();
                    if (!CommonUtils.isEmptyString(originalPrice)) {
                        holder.originalPriceText.setVisibility(View.GONE);
                        holder.originalPriceText.setText(RecommendUiUtils.formatPriceText(originalPrice));
                        // Paint.setFlags replaces all paint flags with the strike-through flag
                        // alone.
                        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        holder.originalPriceText.setVisibility(View.GONE);
                    }
                    String priceText = listRespModel.getPrice();
                    // The price text comes straight from the model; the unit label appears only
                    // beside a non-empty price.
                    if (!CommonUtils.isEmptyString(priceText)) {
                        holder.priceText.setText(listRespModel.getPrice());
                        holder.priceUnitText.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceText.setText("");
                        holder.priceUnitText.setVisibility(View.GONE);
                    }
                } else {
                    holder.priceUnitText.setVisibility(View.GONE);
                    holder.priceText.setText("免费");
                }
            } else {
                holder.priceInfoLayout.setVisibility(View.INVISIBLE);
            }

            /**
             * 是否显示topic
             */
            if (position == 0) {
                // Only position 0 carries the topic header; every other row hides it, so a
                // recycled first row loses its header.
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.topicTitleText.setText(title);
                holder.topicMoreText.setVisibility(View.VISIBLE);
                // A new listener replaces the old one each time position 0 is bound; title and
                // topicId are read when the view is clicked, not when it is bound.
                holder.topicMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // title must be non-null here, or contains throws NullPointerException.
                        // Keywords are checked in order, so the first match picks the statistics
                        // event. A title matching none records nothing but still opens the screen.
                        if (title.contains("看天下听八方")) {
                            AppActionManager.recordEventStatistics(context, null, "click_jinkuNews_ktxtbf_more");
                        } else if (title.contains("外媒")) {
                            AppActionManager.recordEventStatistics(context, null, "click_jinkuNews_twmljr_more");
                        } else if (title.contains("敲黑板")) {
                            AppActionManager.recordEventStatistics(context, null, "click_jinkuNews_qiaoheiban_more");
                        } else if (title.contains("深资")) {
                            AppActionManager.recordEventStatistics(context, null, "click_jinkuNews_shenziqianxue_more");
                        }
                        Intent intent = new Intent(context, TopMoreAty.class);
                        // Both extras use keys read from string resources, so the opened screen
                        // can look them up with the same resources.
                        intent.putExtra(context.getString(R.string.key_article_title), title);
                        intent.putExtra(context.getString(R.string.article_topic_id_key), topicId);
                        context.startActivity(intent);
                    }
                });

                // The topic image is loaded only when a URL is set; Glide's error request loads
                // the locally resolved image if the remote load fails.
                if (!CommonUtils.isEmptyString(topImageUrl)) {
                    holder.topicImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(topImageUrl).apply(HomePageAty.listOptions).
                            error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, topImageUrl))).into(holder.topicImage);
                }
            } else {
                holder.topicLayout.setVisibility(View.GONE);
            }
            // Every visible row reloads its cover; calling into() on a recycled ImageView makes
            // Glide replace the earlier request for that view.
            Glide.with(context).load(listRespModel.getImgUrl()).apply(HomePageAty.coverOptions).
                    error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, listRespModel.getImgUrl()))
                            .apply(HomePageAty.coverOptions)).into(holder.coverImage);
        } else {
            // Hides the placeholder row that getCount reports for an empty list.
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
