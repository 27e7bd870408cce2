/*
 * Holds a user id, an item id and a page number, all as strings behind getters and setters with no
 * checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class MessageMailDetailReqModel extends BaseRequestModel {

	private String uids;
	// 通知/留言ID
	private String itemId;
	// 分页
	private String pageNum;

	public String getItemId() {
		return itemId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getUids() {
		return uids;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * The page number is text, so pass values like "1" rather than an int.
	 */
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}
}
