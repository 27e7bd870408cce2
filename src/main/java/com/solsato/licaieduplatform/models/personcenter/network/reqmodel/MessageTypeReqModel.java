/*
 * Like MessageNewListReqModel plus a user id string: type and page number are kept as text, and
 * the accessors store values without checking them.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *      	通知和留言
 */
public class MessageTypeReqModel extends BaseRequestModel {

	private String uids;
	// 消息类型   2、留言; 1、通知
	private String type;
	// 第几页
	private String pageNum;

	public String getPageNum() {
		return pageNum;
	}

	public String getType() {
		return type;
	}

	public String getUids() {
		return uids;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}
}
