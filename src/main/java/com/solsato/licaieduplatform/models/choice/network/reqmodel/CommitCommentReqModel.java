/*
 * Carries a new comment: its text, the course id, item type and parents of the target, a remark
 * id, a region, a score and a user id. Every field is a String with a plain getter and setter, so
 * the class does no validation or formatting. A field that is never set stays null.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 发表评论请求参数 */
public class CommitCommentReqModel extends BaseRequestModel {
	private String content; //评论内容
	private String itemId; //itemId
	private String itemType; //itemType
	private String parents; //parents
	/**
	 * This uses the same remark id format as CommentReportReqModel, so a comment and a report on
	 * it can be built from the same value.
	 */
	private String remarkId; //大类 + comment_type
	private String region; //区域
	/**
	 * The score is text, so a rating of 5 is set as "5". Nothing here checks a range.
	 */
	private String score;
	/**
	 * The user id accessors come last, but they behave like the others.
	 */
	private String uids;
	public String getContent() {
		return content;
	}
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getParents() {
		return parents;
	}
	public String getRemarkId() {
		return remarkId;
	}
	public String getRegion() {
		return region;
	}
	public String getScore() {
		return score;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	public void setRemarkId(String remarkId) {
		this.remarkId = remarkId;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getUids() {
		return uids;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	
}
