/*
 * Holds a user id, a page number and a classify id, all strings exposed through plain getters and
 * setters.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class MailManagerReqModel extends BaseRequestModel {

	private String uids;
	private String pageNum;
	private String classifyId;

	public String getClassifyId() {
		return classifyId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getUids() {
		return uids;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	/**
	 * The page number is a String here, so a number must be passed in text form such as "2".
	 */
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}
}
