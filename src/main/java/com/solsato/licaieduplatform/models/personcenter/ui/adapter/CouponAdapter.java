/*
 * Renders coupon rows for a list view in one of three display states chosen by the status string
 * from setStatusAndMode, plus a selectMode that only matters for status "3". getView binds a new
 * or recycled row: it first sets backgrounds and the visibility of the arrow, use button, type
 * badge and checkbox for the status, then fills price, title, limits and time from the model. The
 * arrow toggles an explanation panel whose open state is kept on each coupon model, so scrolling
 * re-applies it. Taps on the use button go to the registered OnUseListener with the row position.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponListItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.core.view.ResourceUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter{
	private Context context;
	private List<CouponListItemRespModel> coupons;
	/**
	 * Matched against "1", "2" and "3" in getView; it must be set before the list first draws,
	 * because a switch on a null String throws NullPointerException.
	 */
	private String status;//优惠券状态
	/**
	 * Read only when status is "3": "0" shows a checkbox bound to the coupon's isCheck flag, and
	 * "1" hides it.
	 */
	private String selectMode;//选中优惠券模式
	private OnUseListener onUseListener;

	public CouponAdapter(Context context, List<CouponListItemRespModel> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	/**
	 * Only replaces the reference; the list redraws after notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void setCoupons(List<CouponListItemRespModel> coupons) {
		this.coupons = coupons;
	}

	public void setStatusAndMode(String status, String selectMode) {
		this.status = status;
		this.selectMode = selectMode;
	}

	public void setOnUseListener(OnUseListener onUseListener) {
		this.onUseListener = onUseListener;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are reused by the list view, so each status branch below sets visibility explicitly
		// rather than relying on layout defaults.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
		}
		// Child lookups go through findViewCached on every bind instead of a ViewHolder.
		final LinearLayout container = ResourceUtils.findViewCached(convertView, R.id.ll);
		final RelativeLayout sideLayout = ResourceUtils.findViewCached(convertView, R.id.rl_coupon_side);
		final RelativeLayout bodyLayout = ResourceUtils.findViewCached(convertView, R.id.rl_coupon_body);
		TextView price = ResourceUtils.findViewCached(convertView, R.id.tv_coupon_price);
		final TextView limit = ResourceUtils.findViewCached(convertView, R.id.tv_coupon_limit);
		TextView title = ResourceUtils.findViewCached(convertView, R.id.tv_coupon_title);
		TextView useLimit = ResourceUtils.findViewCached(convertView, R.id.tv_coupon_uselimit);
		final TextView time = ResourceUtils.findViewCached(convertView, R.id.tv_coupon_time);
		final ImageView arrow = ResourceUtils.findViewCached(convertView, R.id.iv_coupon_arrow);
		final TextView explain = ResourceUtils.findViewCached(convertView, R.id.tv_coupon_explain);
		TextView use = ResourceUtils.findViewCached(convertView, R.id.tv_coupon_use);
		ImageView type = ResourceUtils.findViewCached(convertView, R.id.iv_coupon_type);
		final CheckBox checkBox = ResourceUtils.findViewCached(convertView, R.id.cb_choice);
		final CouponListItemRespModel couponListItemRespModel = coupons.get(position);

		switch (status) {
			case "1":
				arrow.setVisibility(View.VISIBLE);
				bodyLayout.setBackgroundResource(R.drawable.coupon_normal);
				use.setVisibility(View.GONE);
				checkBox.setVisibility(View.GONE);
				// In status "1" the side background and badge image depend on the coupon's
				// usedType; any value other than "1" to "4" takes the default branch, which hides
				// the badge.
				switch(couponListItemRespModel.usedType) {
					case "1":
						sideLayout.setBackgroundResource(R.drawable.coupon_super_fail_side);
						type.setVisibility(View.VISIBLE);
						type.setImageResource(R.drawable.coupon_super_fail);
						break;
					case "2":
						sideLayout.setBackgroundResource(R.drawable.coupon_fail_side);
						type.setVisibility(View.VISIBLE);
						type.setImageResource(R.drawable.member_coupon_fail);
						break;
					case "3":
						sideLayout.setBackgroundResource(R.drawable.coupon_fail_side);
						type.setVisibility(View.VISIBLE);
						type.setImageResource(R.drawable.aidai_fail);
						break;
					case "4":
						sideLayout.setBackgroundResource(R.drawable.coupon_fail_side);
						type.setVisibility(View.VISIBLE);
						type.setImageResource(R.drawable.once_coupon_fail);
						break;
					default:
						sideLayout.setBackgroundResource(R.drawable.coupon_super_fail_side);
						type.setVisibility(View.GONE);
						break;
				}
				break;
			case "2":
				bodyLayout.setBackgroundResource(R.drawable.coupon_normal);
				arrow.setVisibility(View.VISIBLE);
				use.setVisibility(View.VISIBLE);
				type.setVisibility(View.GONE);
				checkBox.setVisibility(View.GONE);
				break;
			case "3":
				bodyLayout.setBackgroundResource(R.drawable.coupon_invalid);
				arrow.setVisibility(View.GONE);
				use.setVisibility(View.GONE);
				type.setVisibility(View.GONE);
				switch(selectMode) {
					case "0":
						sideLayout.setBackgroundResource(R.drawable.coupon_super_fail_side);
						checkBox.setVisibility(View.VISIBLE);
						// With selectMode "0" the checkbox mirrors the model's isCheck, so a
						// recycled row shows this coupon's choice.
						checkBox.setChecked(couponListItemRespModel.isCheck);
						break;
					case "1":
						sideLayout.setBackgroundResource(R.drawable.coupon_fail_side);
						checkBox.setVisibility(View.GONE);
						break;
				}
				break;
		}
		// The price string is parsed as a double before formatting, so a null or non-numeric price
		// throws here; "20" becomes "¥" followed by formatPrice(20.0).
		price.setText("¥" + RecommendUiUtils.formatPrice(Double.parseDouble(couponListItemRespModel.price)));
		// Styling of the price text is handed to RecommendUiUtils with 15 as its argument.
		RecommendUiUtils.styleLeadingText(context, price, 15);
		title.setText(couponListItemRespModel.title);
		limit.setText(couponListItemRespModel.priceLimit);
		time.setText(couponListItemRespModel.time);
		useLimit.setText(couponListItemRespModel.useLimit);
		// Re-applies this coupon's own expanded flag on each bind, so a row reused from an
		// expanded coupon collapses when it now shows a collapsed one.
		if (couponListItemRespModel.isExpalin) {
			explain.setVisibility(View.VISIBLE);
			explain.setText(Html.fromHtml(couponListItemRespModel.explain));
			arrow.setImageResource(R.drawable.coupon_arrow_up);
			container.setBackgroundResource(R.color.coupon_invalid);
		} else {
			explain.setVisibility(View.GONE);
			arrow.setImageResource(R.drawable.coupon_arrow_down);
			container.setBackgroundResource(R.color.white);
		}
		// The expanded state is stored on the model, so it follows the coupon rather than the row.
		// The statistics event happens only when expanding by a click; explain is rendered whenever shown.
		arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read before it is flipped at the end, so the branch taken reflects
				// the state being left.
				if (couponListItemRespModel.isExpalin) {
					explain.setVisibility(View.GONE);
					arrow.setImageResource(R.drawable.coupon_arrow_down);
					container.setBackgroundResource(R.color.white);
				} else {
					AppActionManager.recordEventStatistics(context, null, "321");
					explain.setVisibility(View.VISIBLE);
					explain.setText(Html.fromHtml(couponListItemRespModel.explain));
					arrow.setImageResource(R.drawable.coupon_arrow_up);
					container.setBackgroundResource(R.color.coupon_invalid);
				}
				couponListItemRespModel.isExpalin = !couponListItemRespModel.isExpalin;
			}
		});
		// position is the index into coupons captured at bind time; the listener field is read at
		// click time, so a listener set after binding is still reached.
		use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onUseListener != null) {
					onUseListener.onUse(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Callback for the use button; it receives the row index, not the coupon model.
	 */
	public interface OnUseListener {
		void onUse(int position);
	}
}
