/*
 * Holds reply text along with the user id and the item it answers. All three are strings, set and
 * read through accessors that store them unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *		留言答复请求参数
 */
public class MessageMailDetailReplyReqModel extends BaseRequestModel {

	private String uids;
	// 答复内容
	private String content;
	// 标题ID
	private String itemId;


	public String getContent() {
		return content;
	}

	public String getItemId() {
		return itemId;
	}

	public String getUids() {
		return uids;
	}

	/**
	 * Content is not trimmed or length-checked here.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}
}
