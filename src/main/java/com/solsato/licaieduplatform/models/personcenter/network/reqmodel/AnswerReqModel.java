/*
 * Holds five string parameters, pageNum, uids, type, typeValue and itemId, each with a plain
 * getter and setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AnswerReqModel extends BaseRequestModel{

	/**
	 * pageNum is a String, so no numeric parsing or range check happens here, and a value such as
	 * "0" or "abc" is stored as given.
	 */
	private String pageNum;
	private String uids;
	/**
	 * type and typeValue are independent fields, and nothing here ties a typeValue to a particular
	 * type.
	 */
	private String type;
	private String typeValue;
	private String itemId;

	public String getItemId() {
		return itemId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getType() {
		return type;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public String getUids() {
		return uids;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
