/*
 * Fills recommended-course cards: each position gets a cover image, an optional discount icon, a
 * purchased badge, a title, a formatted price, a struck-through original price, a learner count,
 * and a click handler that passes the item to RecommendUiUtils.openRecommendItem. The list is set
 * after construction through setItems, and until then getCount reports zero. Rows are reused
 * through a ViewHolder kept in the view tag. The badge, original-price and learner-count checks
 * set both VISIBLE and GONE, clearing state left by the item the row showed before.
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
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendCardAdapter extends BaseAdapter {
    private List<RecommendListRespModel> items;
    private Context context;

    public RecommendCardAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Positions are not exposed through getItem or ids; the click handler captures the item
        // directly instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflate when there is no recycled view or when the view has no holder tag; otherwise
        // reuse the cached holder and skip the findViewById lookups.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_card, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.cover = (ImageView) view.findViewById(R.id.iv_center_task);
            viewHolder.buyBadge = (ImageView) view.findViewById(R.id.iv_center_buy);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_center_name);
            viewHolder.price = (TextView) view.findViewById(R.id.tv_center_price);
            viewHolder.discountIcon = (ImageView) view.findViewById(R.id.iv_center_discount);
            viewHolder.originalPrice = (TextView) view.findViewById(R.id.tv_center_original_price);
            viewHolder.studyNum = (TextView) view.findViewById(R.id.tv_center_people);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final RecommendListRespModel item = items.get(i);
        // The cover loads with poster options; on error, a second request tries the URL resolved
        // by resolveLocalImageUrl.
        Glide.with(context).load(item.getImgUrl())
                .apply(HomePageAty.posterOptions)
                .error(Glide.with(context)
                        .load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl()))
                        .apply(HomePageAty.posterOptions))
                .into(viewHolder.cover);
        // The discount icon is loaded only when its URL is present; its visibility is decided by
        // the original-price branch below, not here.
        if (!TextUtils.isEmpty(item.getDiscountImgUrl())) {
            Glide.with(context).load(item.getDiscountImgUrl())
                    .apply(HomePageAty.cardOptions)
                    .error(Glide.with(context)
                            .load(RecommendUiUtils.resolveLocalImageUrl(context, item.getDiscountImgUrl()))
                            .apply(HomePageAty.cardOptions))
                    .into(viewHolder.discountIcon);
        }
        // Only the exact string "1" shows the purchased badge; null or any other value hides it.
        if (TextUtils.equals(item.getIsBuy(), "1")) {
            viewHolder.buyBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.buyBadge.setVisibility(View.GONE);

        }
        viewHolder.title.setText(item.getTitle());
        viewHolder.price.setText(RecommendUiUtils.formatPriceText(item.getPrice()));
        //原价渲染
        if (!CommonUtils.isEmptyString(item.getOriginalPrice())) {
            // An original price shows both the discount icon and the original price line, prefixed
            // with the label and yuan sign, so "99" renders as 原价：￥99.
            viewHolder.discountIcon.setVisibility(View.VISIBLE);
            viewHolder.originalPrice.setVisibility(View.VISIBLE);
            viewHolder.originalPrice.setText("原价：" + "￥" + item.getOriginalPrice());
            // The paint flags are replaced with the strike-through flag alone.
            viewHolder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Without an original price, the discount icon and the original price line are hidden
            // together.
            viewHolder.discountIcon.setVisibility(View.GONE);
            viewHolder.originalPrice.setVisibility(View.GONE);
        }
        // A blank learner count hides its text view instead of showing an empty line.
        if (CommonUtils.isEmptyString(item.getStudyNum())) {
            viewHolder.studyNum.setVisibility(View.GONE);
        } else {
            viewHolder.studyNum.setVisibility(View.VISIBLE);
            viewHolder.studyNum.setText(item.getStudyNum());
        }
        // The listener is reset on every bind and captures the final item, so a recycled row opens
        // the item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RecommendUiUtils.openRecommendItem(context, view, item);

            }
        });
        return view;
    }

    /**
     * Caches the seven child views of one inflated card, so rebinding needs no view lookups.
     */
    static class ViewHolder {
        ImageView cover;
        ImageView buyBadge;
        TextView title;
        TextView price;
        TextView originalPrice;
        TextView studyNum;
        ImageView discountIcon;
    }
}
