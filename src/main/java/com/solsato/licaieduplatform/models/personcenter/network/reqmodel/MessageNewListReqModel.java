/*
 * Holds a type code and a page number as strings, stored and returned unchanged. No user id field
 * is declared in this class.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 首页未读的信息
 */
public class MessageNewListReqModel extends BaseRequestModel {

	/**
	 * 1、通知
	2、留言
	 */
	private String type;
	// 第几页
	private String pageNum;

	public String getPageNum() {
		return pageNum;
	}

	public String getType() {
		return type;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setType(String type) {
		this.type = type;
	}
}
