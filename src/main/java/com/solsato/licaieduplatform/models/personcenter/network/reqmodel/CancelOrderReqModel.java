/*
 * Carries order identifiers, an int orderAttr, uids and region through accessors, plus a public
 * coupon id field without accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class CancelOrderReqModel extends BaseRequestModel{

	/**
	 * orderID and cancelOrderId are separate fields: setting one leaves the other untouched, so
	 * each must be filled on its own.
	 */
	private String orderID;
	private String cancelOrderId;
	/**
	 * orderAttr is a primitive int, so it reads 0 until set and can never be null.
	 */
	private int orderAttr;
	private String uids;
	private String region;
	public String couponId; // 优惠券id

	public String getCancelOrderId() {
		return cancelOrderId;
	}

	public int getOrderAttr() {
		return orderAttr;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getRegion() {
		return region;
	}

	public String getUids() {
		return uids;
	}

	public void setCancelOrderId(String cancelOrderId) {
		this.cancelOrderId = cancelOrderId;
	}

	public void setOrderAttr(int orderAttr) {
		this.orderAttr = orderAttr;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
