/*
 * Carries a like action: a like type, a course id and item type, a parents path, a region, a tag
 * that tells which kind of object is liked, and a user id. All fields are Strings, stored and
 * returned unchanged. Unset fields stay null.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 点赞请求 */
public class CommitPraiseReqModel extends BaseRequestModel {
	/**
	 * The like type is text, so callers set a code string rather than a boolean.
	 */
	private String ifclicklike; //点赞type
	private String itemId; //课程id
	private String itemType; //item_type
	private String parents; //id + '/' + project + '/' + tag
	private String region; //区域
	/**
	 * The serial tag sets which kind of object the like applies to. The same course id can
	 * therefore be liked under different tags.
	 */
	private String serialTag; //点赞对象区分标签
	private String uids; //用户id
	public String getIfclicklike() {
		return ifclicklike;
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
	public String getRegion() {
		return region;
	}
	public String getSerialTag() {
		return serialTag;
	}
	public String getUids() {
		return uids;
	}
	public void setIfclicklike(String ifclicklike) {
		this.ifclicklike = ifclicklike;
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
	public void setRegion(String region) {
		this.region = region;
	}
	public void setSerialTag(String serialTag) {
		this.serialTag = serialTag;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
}
