/*
 * Holds seven strings, testId, type, minDay, goodsId, couponId, isUseCoupon and uids, each behind
 * a plain getter and setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class ExamInfoReqModel extends BaseRequestModel{


	private String testId;
	private String type;
	/**
	 * minDay is a String, so no numeric or range check is made when it is set.
	 */
	private String minDay;
	private String goodsId;
	private String couponId;
	/**
	 * isUseCoupon is text rather than a boolean, and nothing links it to couponId, so either can
	 * be set while the other is null.
	 */
	private String isUseCoupon;
	private String uids;
	public String getCouponId() {
		return couponId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getIsUseCoupon() {
		return isUseCoupon;
	}
	public String getMinDay() {
		return minDay;
	}
	public String getTestId() {
		return testId;
	}
	public String getType() {
		return type;
	}
	public String getUids() {
		return uids;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setIsUseCoupon(String isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}
	public void setMinDay(String minDay) {
		this.minDay = minDay;
	}
	public void setTestId(String testId) {
		this.testId = testId;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}

}
