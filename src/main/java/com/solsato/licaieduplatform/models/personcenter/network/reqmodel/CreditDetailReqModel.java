/*
 * Holds a date string and a pageNum string, both null until set. Neither is parsed, so any format
 * passes through unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class CreditDetailReqModel extends BaseRequestModel{

	private String date;
	private String pageNum;

	public String getDate() {
		return date;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

}
