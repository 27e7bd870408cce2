/*
 * Bundles a list of ShoppingCartItemResponseModel goods with the uids and orderId strings. Every
 * field starts null and is filled only through its setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;

import java.util.List;

public class AgreementReqModel extends BaseRequestModel{

	/**
	 * The setter keeps the caller's list reference, so later changes to that list show up in this
	 * request.
	 */
	private List<ShoppingCartItemResponseModel> goods;
	private String uids;
	private String orderId;

	public List<ShoppingCartItemResponseModel> getGoods() {
		return goods;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getUids() {
		return uids;
	}

	public void setGoods(List<ShoppingCartItemResponseModel> goods) {
		this.goods = goods;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
