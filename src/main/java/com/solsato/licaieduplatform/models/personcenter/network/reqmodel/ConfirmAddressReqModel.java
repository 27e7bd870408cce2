/*
 * Holds uids, itemId and addressID behind accessors, with orderId and code as public fields that
 * have no accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class ConfirmAddressReqModel extends BaseRequestModel{

	/**
	 * orderId and code are set only by assigning the fields directly.
	 */
	public String orderId;
	private String uids;
	private String itemId;
	private String addressID;
	public String code;

	public String getAddressID() {
		return addressID;
	}

	public String getItemId() {
		return itemId;
	}


	public String getUids() {
		return uids;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}


	public void setUids(String uids) {
		this.uids = uids;
	}

}
