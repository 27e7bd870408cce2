/*
 * Renders the goods of an order, each row with an image, title, tag icon, teaching type, credit,
 * price and either a struck-through original price or a refund state. Two flags shape a row:
 * checkable shows a checkbox that reflects each item's isCheck, and priceOnly, set only by the
 * three-argument constructor, skips refund states and shows the original price whenever one is
 * present. Views are looked up through ResourceUtils on each bind, and images load through Glide,
 * falling back to a locally resolved URL on error.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.core.view.ResourceUtils;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<OrderDetailsGoodsResponseModel> goods;
	/**
	 * False until setCheckable is called; getView reads it on each bind, so the list must be
	 * redrawn after it changes.
	 */
	private boolean checkable;
	/**
	 * Fixed at construction; the two-argument constructor leaves it false, so refund states are
	 * shown.
	 */
	private boolean priceOnly;

	/**
	 * 构造方法
	 */
	public OrderGoodsAdapter(Context context,
			List<OrderDetailsGoodsResponseModel> goods) {
		this.context = context;
		this.goods = goods;
	}

	public OrderGoodsAdapter(Context context,
							 List<OrderDetailsGoodsResponseModel> goods, boolean priceOnly) {
		this.context = context;
		this.goods = goods;
		this.priceOnly = priceOnly;
	}

	/** 设置列表项是否可勾选 */
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	@Override
	public int getCount() {
		return (goods != null) ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the model itself, so callers can read or change its check state.
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the layout is inflated here; the views are found again on every bind.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(context, R.layout.order_list_item, null);
		}
		OrderDetailsGoodsResponseModel item = goods.get(position);
		TextView title = (TextView) ResourceUtils.findViewCached(convertView,
				R.id.tv_title);
		TextView price = (TextView) ResourceUtils.findViewCached(convertView,
				R.id.tv_order_goods_item_price);
		ImageView goodsImg = (ImageView) ResourceUtils.findViewCached(
				convertView, R.id.iv_course_icon);
		ImageView checkIcon = (ImageView) ResourceUtils.findViewCached(
				convertView, R.id.item_iv_is_checked);
		final ImageView subTitle = (ImageView) ResourceUtils.findViewCached(
				convertView, R.id.iv_course_tag);
        ImageView imgDiscount = (ImageView) ResourceUtils.findViewCached(
                convertView, R.id.iv_discount);
		TextView refunded = (TextView) ResourceUtils.findViewCached(
				convertView, R.id.tv_order_goods_refunded);
        TextView orgPrice = (TextView) ResourceUtils.findViewCached(
                convertView, R.id.tv_order_goods_item_reprice);
		TextView teaType = (TextView) ResourceUtils.findViewCached(convertView,
				R.id.tv_teaching_type);
		TextView tvCredit = (TextView) ResourceUtils.findViewCached(
				convertView, R.id.tv_course_credit);

		if (checkable) {
			// 列表项可勾选
			checkIcon.setVisibility(View.VISIBLE);
			if (item.isCheck()) {
				checkIcon.setImageResource(R.drawable.order_item_checkedbox);
			} else {
				checkIcon.setImageResource(R.drawable.order_item_uncheckedbox);
			}
		} else {
			checkIcon.setVisibility(View.GONE);
		}
		// 设置课程标题
		String subTitleText = item.getSubTitle();
		String titleText = item.getTitle();
		// 根据课程类型，设置标签图片与标题空格个数
		if (TextUtils.equals(subTitleText, context.getString(R.string.common_teach_type))) {
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.course_flag);
			title.setText("\u3000\u3000\u2000 " + titleText);
		}else if (TextUtils.equals(subTitleText, context.getString(R.string.examteachingtype))) {
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.gift_flag);
			title.setText("\u3000\u3000\u2000 " + titleText);
		}else  if (TextUtils.equals(subTitleText, context.getString(R.string.classType))) {
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.study_flag);
			title.setText("\u3000\u3000\u3000\u2000 " + titleText);
		} else {
			subTitle.setVisibility(View.GONE);
			title.setText(titleText);
		}
		teaType.setText(item.getTeachingType());
		tvCredit.setText(item.getCredit());
		// An empty price clears the text. For example, "99" shows as "￥99".
		if (!TextUtils.isEmpty(item.getPrice())) {
			price.setText("￥" + item.getPrice());
		} else {
			price.setText("");
		}
		Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.listOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,item.getImgUrl())).apply(HomePageAty.listOptions)).into(goodsImg);
		// The badge image is loaded only when a URL is present, while its visibility is set by the
		// price and refund branches below.
		if ((!TextUtils.isEmpty(item.getDiscountImgUrl()))) {
			Glide.with(context).load(item.getDiscountImgUrl()).apply(HomePageAty.badgeOptions).error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,item.getDiscountImgUrl())).apply(HomePageAty.badgeOptions)).into(imgDiscount);
		}
		if (priceOnly) {
			// 仅显示价格，不显示退款状态
			if (!TextUtils.isEmpty(item.getOrgPrice())) {
				imgDiscount.setVisibility(View.VISIBLE);
				orgPrice.setVisibility(View.VISIBLE);
				orgPrice.setText("￥" + item.getOrgPrice());
				orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			} else {
				imgDiscount.setVisibility(View.GONE);
                orgPrice.setVisibility(View.GONE);
			}
		} else {
			// 显示退款状态
			String refundedText = item.getIsRefunded();
			// Only state "0" can show the original price; states "1" to "3" hide it and the badge
			// and show a refund label instead: in progress, completed or rejected.
			if (TextUtils.equals(refundedText, "0")) {
				// 无退款标记
				refunded.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getOrgPrice())) {
                    imgDiscount.setVisibility(View.VISIBLE);
					orgPrice.setVisibility(View.VISIBLE);
					orgPrice.setText("￥" + item.getOrgPrice());
					orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                } else {
                    imgDiscount.setVisibility(View.GONE);
					orgPrice.setVisibility(View.GONE);
                }
			} else if (TextUtils.equals(refundedText, "1")) {
				// 退款中
				imgDiscount.setVisibility(View.GONE);
				orgPrice.setVisibility(View.GONE);
				refunded.setVisibility(View.VISIBLE);
				refunded.setText("退款中");
			} else if (TextUtils.equals(refundedText, "2")) {
				// 退款完成
				imgDiscount.setVisibility(View.GONE);
				orgPrice.setVisibility(View.GONE);
				refunded.setVisibility(View.VISIBLE);
				refunded.setText("退款完成");
			} else if (TextUtils.equals(refundedText, "3")) {
				// 退款被驳回
				imgDiscount.setVisibility(View.GONE);
				orgPrice.setVisibility(View.GONE);
				refunded.setVisibility(View.VISIBLE);
				refunded.setText("退款被驳回");
			}
		}
		return convertView;
	}
}
