/*
 * Binds one course row on the order confirmation page: the title with an optional badge, teaching
 * type, credit, current price and struck-through original price, cover and discount images, and a
 * block of per-course hints. Each field controls its own views, and every branch sets both states
 * because rows are reused. Hints are expanded in place by calling FillOrderHintAdapter.getView
 * once per hint and adding each result to a LinearLayout, so no list is nested inside the row.
 * setPriceTag has to run before rows are bound for their prices to be hidden.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.FillOrderHintRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.view.ResourceUtils;

/**
 * 订单确认页面course列表适配器
 */

public class OrderDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailsGoodsResponseModel> items;
    /**
     * Only the emptiness of priceTag matters: when it is non-empty, every row hides its price.
     * headerText and headerSubtext are only stored by setHeader.
     */
    private String priceTag, headerText, headerSubtext;

    public OrderDetailsAdapter(Context context, List<OrderDetailsGoodsResponseModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Affects rows bound afterwards; rows already on screen keep their price visibility until they
     * are bound again.
     */
    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setItems(List<OrderDetailsGoodsResponseModel> items) {
        this.items = items;
    }

    public void setHeader(String headerText, String headerSubtext) {
        this.headerText = headerText;
        this.headerSubtext = headerSubtext;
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses the passed view only when it has a tag; otherwise item_order_details is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.item_order_details, null);
        }

        final OrderDetailsGoodsResponseModel orderDetailsGoodsResponseModel = items.get(position);

        TextView courseTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.order_details_course_title);
        TextView coursePrice = (TextView) ResourceUtils.findViewCached(convertView, R.id.order_details_course_price);
        ImageView courseImage = (ImageView) ResourceUtils.findViewCached(convertView, R.id.order_details_course_image);
        ImageView courseQuan = (ImageView) ResourceUtils.findViewCached(convertView, R.id.order_details_course_quan);
        ImageView label = (ImageView) ResourceUtils.findViewCached(convertView, R.id.fill_order_subjects_label);
        TextView courseOriPrice = (TextView) ResourceUtils.findViewCached(convertView, R.id.order_details_course_old_price);
        TextView teachingType = (TextView) ResourceUtils.findViewCached(convertView, R.id.order_details_course_teaching_type);
        TextView credit = (TextView) ResourceUtils.findViewCached(convertView, R.id.fill_order_credit);
        LinearLayout original_order_hint = (LinearLayout) ResourceUtils.findViewCached(convertView, R.id.original_order_hint);
        String subTitle = orderDetailsGoodsResponseModel.getSubTitle();
        final String title = orderDetailsGoodsResponseModel.getTitle();
        // 填充数据
        if (TextUtils.isEmpty(subTitle)) {
            label.setVisibility(View.GONE);
            courseTitle.setText(title);
        } else {
            label.setVisibility(View.VISIBLE);
            // A subtitle equal to one of three string resources selects the badge drawable. The
            // title is then prefixed with ideographic spaces (U+3000), an en quad (U+2000) and
            // plain spaces to leave room for the badge; the discount badge gets one more
            // ideographic space and one more plain space. Any other subtitle hides the badge and
            // leaves the title without the prefix.
            if (TextUtils.equals(subTitle, context.getString(R.string.assholed))) {
                label.setImageResource(R.drawable.label_sucker_red);
                courseTitle.setText("\u3000\u3000\u2000 " + title);
            } else if (TextUtils.equals(subTitle, context.getString(R.string.atbrother))) {
                label.setImageResource(R.drawable.label_brother);
                courseTitle.setText("\u3000\u3000\u2000 " + title);
            } else if (TextUtils.equals(subTitle, context.getString(R.string.discount))) {
                label.setImageResource(R.drawable.label_discount);
                courseTitle.setText("\u3000\u3000\u3000\u2000  " + title);
            } else {
                label.setVisibility(View.GONE);
                courseTitle.setText(title);
            }
        }
        teachingType.setText(orderDetailsGoodsResponseModel.getTeachingType());
        // Credit is hidden when it is empty or equals the string stored in SharedSettings under
        // the credit name. Otherwise the credit name is appended unless the value already contains
        // it: with a credit name N, "3" shows as "3N" while "3N" stays unchanged.
        if (!TextUtils.isEmpty(orderDetailsGoodsResponseModel.getCredit())) {
            if (!TextUtils.equals(orderDetailsGoodsResponseModel.getCredit(), SharedSettings.getStoredString(context, SharedSettings.getCreditName(context)))) {
                credit.setVisibility(View.VISIBLE);
                if (orderDetailsGoodsResponseModel.getCredit().contains(SharedSettings.getCreditName(context))) {
                    credit.setText(orderDetailsGoodsResponseModel.getCredit());
                } else {
                    credit.setText(orderDetailsGoodsResponseModel.getCredit() + SharedSettings.getCreditName(context));
                }
            } else {
                credit.setVisibility(View.GONE);
            }
        } else {
            credit.setVisibility(View.GONE);
        }
        // The price shows only when no priceTag is set. A value that CommonUtils.isNumeric accepts
        // gets the fullwidth yen sign U+FFE5, so "199" becomes "￥199"; any other value is shown as
        // given.
        if (TextUtils.isEmpty(priceTag)) {
            coursePrice.setVisibility(View.VISIBLE);
            String courseCredit = orderDetailsGoodsResponseModel.getPrice();
            if (!TextUtils.isEmpty(courseCredit) && CommonUtils.isNumeric(courseCredit)) {
                coursePrice.setText("\uffe5" + courseCredit);
            } else {
                coursePrice.setText(courseCredit);
            }
        } else {
            coursePrice.setVisibility(View.GONE);
        }
        // If the download fails, Glide loads instead the local image that RecommendUiUtils
        // resolves from the same URL; the discount image below follows the same pattern.
        Glide.with(context).load(orderDetailsGoodsResponseModel.getImgUrl()).apply(HomePageAty.centerCropOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, orderDetailsGoodsResponseModel.getImgUrl())).apply(HomePageAty.centerCropOptions)).into(courseImage);
        // The discount image is only loaded here; whether it is shown is decided below by
        // comparing the prices.
        if (!TextUtils.isEmpty(orderDetailsGoodsResponseModel.getDiscountImgUrl())) {
            Glide.with(context).load(orderDetailsGoodsResponseModel.getDiscountImgUrl()).apply(HomePageAty.cardOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, orderDetailsGoodsResponseModel.getDiscountImgUrl())).apply(HomePageAty.cardOptions)).into(courseQuan);
        }
        final String orgPrice = orderDetailsGoodsResponseModel.getOrgPrice();
        // The original price and the discount image appear only when orgPrice is non-empty and
        // differs from price as a string. For example, "299" against "199" shows both, "199"
        // against "199" hides both, and "199.0" against "199" counts as different.
        if (!TextUtils.isEmpty(orgPrice) && !TextUtils.equals(orgPrice, orderDetailsGoodsResponseModel.getPrice())) {
            courseQuan.setVisibility(View.VISIBLE);
            courseOriPrice.setVisibility(View.VISIBLE);
            courseOriPrice.setText("\uffe5" + orderDetailsGoodsResponseModel.getOrgPrice());
            // Draws a line through the original price.
            courseOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        } else {
            courseQuan.setVisibility(View.GONE);
            courseOriPrice.setVisibility(View.GONE);
        }
        List<FillOrderHintRespModel> hintInfo = orderDetailsGoodsResponseModel.hintInfo;
        // removeAllViews runs first because a reused row still holds the previous course's hint
        // views. A temporary FillOrderHintAdapter builds one view per hint. Passing null as
        // convertView forces a fresh inflate each time, and passing null as parent means the
        // hint's link handler receives a null parent. Each view is added at full width with
        // wrap-content height and its padding cleared.
        if (hintInfo != null && !hintInfo.isEmpty()) {
            original_order_hint.setVisibility(View.VISIBLE);
            original_order_hint.removeAllViews();
            FillOrderHintAdapter hintAdapter = new FillOrderHintAdapter(context, orderDetailsGoodsResponseModel.hintInfo);
            for (int i = 0; i < orderDetailsGoodsResponseModel.hintInfo.size(); i++) {
                View view = hintAdapter.getView(i, null, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setPadding(0, 0, 0, 0);
                original_order_hint.addView(view, params);
            }
        } else {
            original_order_hint.setVisibility(View.GONE);
        }

        return convertView;
    }
}
