/*
 * Carries a report on a comment: a course id, a remark id and the report text. The three fields
 * are stored as given and returned unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 举报请求 */
public class CommentReportReqModel extends BaseRequestModel {
	private String itemId; //课程id
	/**
	 * This uses the same remark id format as the field of the same name in CommitCommentReqModel.
	 */
	private String remarkId; //大类 + comment_type
	/**
	 * The report text is stored as is, with no empty or length check here.
	 */
	private String content;
	public String getItemId() {
		return itemId;
	}
	public String getRemarkId() {
		return remarkId;
	}
	public String getContent() {
		return content;
	}
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setRemarkId(String remarkId) {
		this.remarkId = remarkId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
