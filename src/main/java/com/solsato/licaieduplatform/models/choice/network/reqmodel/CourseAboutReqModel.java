/*
 * Carries the extended reading query for a course: a course id, item type, region, user id and
 * parents. All are Strings with plain accessors. The user id and parents accessors are declared
 * after the others but work the same way.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 拓展阅读请求 */
public class CourseAboutReqModel extends BaseRequestModel {
	private String itemId; //课程id
	private String itemType; //item_type
	private String region; //区域
	private String uids;
	/**
	 * Parents has no note here. It is stored and returned unchanged like the other fields.
	 */
	private String parents;
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getRegion() {
		return region;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getUids() {
		return uids;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public String getParents() {
		return parents;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	
	
}
