/*
 * Holds string parameters for adding a non-course goods purchase, identified by user, goods and
 * test ids, with a minimum-day value, a type and coupon choices. The fields are independent and
 * start null, and nothing here derives one from another.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 描述: 添加商品 - 购买入口(非课程)
 */

public class OrderInfoReqModel extends BaseRequestModel {
	private String uids;
	private String goodsId;
	private String testId;
	/**
	 * minDay is text like every other field here, so a day count such as "30" is passed as a
	 * string and never parsed.
	 */
	private String minDay;
	private String type;
	/**
	 * The coupon flag and couponId are set separately. Nothing here requires couponId when the
	 * flag is set or clears it when the flag is not.
	 */
	private String isUseCoupon;
	private String couponId;

	public String getUids() {
		return uids;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getMinDay() {
		return minDay;
	}

	public void setMinDay(String minDay) {
		this.minDay = minDay;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsUseCoupon() {
		return isUseCoupon;
	}

	public void setIsUseCoupon(String isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
}
