/*
 * Result of a check tied to a goods and order pair, carrying a state value and a tip text, each
 * held as a String with plain accessors and no validation.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CheckAFPRespModel extends ResponseModel{

	private String goodsId;
	private String orderId;
	/**
	 * state is free text; no set of allowed values is enforced here.
	 */
	private String state;
	private String tipContent;


	public String getGoodsId() {
		return goodsId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getState() {
		return state;
	}
	public String getTipContent() {
		return tipContent;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}

}
