/*
 * Binds recommended items to card rows, each showing title, subtitle, browse count, an optional
 * price block and a blurred cover loaded with Glide. Position 0 can also show a topic header. The
 * header's image comes from the title field and its text from the subTitle field. Views are cached
 * in a CardViewHolder stored in the row tag and reused when a row is recycled.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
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
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecommendCardAdapter2 extends BaseAdapter {
    private List<RecommendListRespModel> dataList;
    private Context context;
    private String title;
    private String subTitle;
    private List<RecommendListRespModel> items = new ArrayList<>();
    private int mode = 1;

    class CardViewHolder {
        ImageView coverImage;
        ImageView topicImage;
        TextView titleText;
        TextView priceText;
        TextView priceUnitText;
        TextView subTitleText;
        TextView browseNumText;
        TextView originalPriceText;
        TextView bottomTitleText;
        TextView topicTitleText;
        LinearLayout priceInfoLayout;
        RelativeLayout topicLayout;
    }

    /**
     * Swaps only the list reference; a null list makes getCount return 0.
     */
    public void setDataList(List<RecommendListRespModel> dataList) {
        this.dataList = dataList;
    }

    public RecommendCardAdapter2(Context context, List<RecommendListRespModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (null != dataList && !dataList.isEmpty()) {
            return dataList.size();
        }
        return 0;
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
        CardViewHolder holder;
        // An untagged recycled view is inflated afresh, as if no view had been passed.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_card_two, parent, false);

            holder = new CardViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_item_title);
            holder.priceText = convertView.findViewById(R.id.tv_item_price);
            holder.priceUnitText = convertView.findViewById(R.id.tv_item_price_dldt);
            holder.originalPriceText = convertView.findViewById(R.id.tv_item_original_price);
            holder.subTitleText = convertView.findViewById(R.id.tv_item_subTitle);
            holder.browseNumText = convertView.findViewById(R.id.tv_card_browse_num);

            holder.coverImage = convertView.findViewById(R.id.iv_cover);
            holder.priceInfoLayout = convertView.findViewById(R.id.ll_item_price_info);

            holder.bottomTitleText = convertView.findViewById(R.id.tv_itembottom_title);
            holder.topicImage = convertView.findViewById(R.id.iv_home_topdyn_image);
            holder.topicLayout = convertView.findViewById(R.id.rl_home_topdyn);
            holder.topicTitleText = convertView.findViewById(R.id.tv_home_topdyn_title);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        RecommendListRespModel listRespModel = dataList.get(position);
        holder.titleText.setText(listRespModel.getTitle());

        String subTitle = listRespModel.getSubTitle();
        // Subtitle and browse count are set as they stand, so a null value shows as empty text.
        holder.subTitleText.setText(subTitle);
        String browseNum = listRespModel.getBrowseNum();
        holder.browseNumText.setText(browseNum);

        // Type "1" shows the price block; any other or empty type makes it INVISIBLE, which keeps
        // its space.
        if (!TextUtils.isEmpty(listRespModel.getType()) && listRespModel.getType().equals("1")) {
            holder.priceInfoLayout.setVisibility(View.VISIBLE);

            String parentCode = listRespModel.getParents();
            // When isTypeOneCode accepts the parents code, a fixed text label takes the place of
            // the price and the unit is hidden.
            if (!RecommendUiUtils.isTypeOneCode(parentCode)) {
                String originalPrice = listRespModel.getOriginalPrice();
                if (!CommonUtils.isEmptyString(originalPrice)) {
                    holder.originalPriceText.setVisibility(View.GONE);
                    holder.originalPriceText.setText(RecommendUiUtils.formatPriceText(originalPrice));
                    // Paint.setFlags replaces the paint flags with strike-through alone.
                    holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.originalPriceText.setVisibility(View.GONE);
                }
                String priceText = listRespModel.getPrice();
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

        // Rows other than the first always hide the header and bottom title, clearing what a
        // recycled first row may carry.
        if (position != 0) {
            holder.topicLayout.setVisibility(View.GONE);
            holder.bottomTitleText.setVisibility(View.GONE);
        } else {
            // The header appears only when the title field holds a non-empty string, and that
            // string is loaded as the header image URL.
            if (!CommonUtils.isEmptyString(title)) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.bottomTitleText.setVisibility(View.VISIBLE);
                // this.subTitle reads the field, because the local subTitle declared above holds
                // the row's own subtitle and shadows it.
                holder.topicTitleText.setText(this.subTitle);

                Glide.with(context).load(title).apply(HomePageAty.listOptions).
                        error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, title)).apply(HomePageAty.listOptions)).into(holder.topicImage);
            }
        }

        String imgUrl = listRespModel.getImgUrl();
        // blurOptions is applied both to the remote load and to the local fallback Glide uses when
        // that load fails.
        Glide.with(context).load(imgUrl).apply(HomePageAty.blurOptions).
                error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, imgUrl))
                        .apply(HomePageAty.blurOptions)).into(holder.coverImage);
        return convertView;
    }
}
