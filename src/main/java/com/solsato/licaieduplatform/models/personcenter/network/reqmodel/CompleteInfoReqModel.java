/*
 * Holds collectWays, itemId, uids and parents strings, a boolean flag and a public batchOrder
 * field, all stored and returned without checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class CompleteInfoReqModel extends BaseRequestModel {

	private String collectWays;
	private String itemId;
	private String uids;
	private String parents;
	/**
	 * The flag starts false. Its accessors follow the boolean is/set pattern, so bean-style tools
	 * see a property named fromTOPTService while the field itself is isFromTOPTService.
	 */
	private boolean isFromTOPTService;
	public String batchOrder;	//码上报名的商品id
	/**
	 * @return the isFromTOPTService
	 */
	public boolean isFromTOPTService() {
		return isFromTOPTService;
	}
	/**
	 * @param isFromTOPTService the isFromTOPTService to set
	 */
	public void setFromTOPTService(boolean isFromTOPTService) {
		this.isFromTOPTService = isFromTOPTService;
	}
	public String getCollectWays() {
		return collectWays;
	}
	public String getItemId() {
		return itemId;
	}
	public String getParents() {
		return parents;
	}
	public String getUids() {
		return uids;
	}
	public void setCollectWays(String collectWays) {
		this.collectWays = collectWays;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}



}
