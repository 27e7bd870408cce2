/*
 * Carries the course detail query: a course id, item type, source type, region, a serial-talk
 * flag, a user id and parents. It has the same seven String fields as
 * CourseDetailsSectionReqModel. Every accessor stores or returns its value unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 课程详情请求 */
public class CourseDetailsReqModel extends BaseRequestModel {
	private String itemId; //课程id
	private String itemType;
	/**
	 * The source type is kept apart from the item type. Both are set separately, and nothing here
	 * links them.
	 */
	private String sourceType; //课程type
	private String region; //区域
	/**
	 * This flag is a String, not a boolean, so callers set a text value.
	 */
	private String isSerialTalk;//是否是大类系列讲课课程列表
	private String uids;
	private String parents;
	public String getItemId() {
		return itemId;
	}
	public String getSourceType() {
		return sourceType;
	}
	public String getRegion() {
		return region;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getIsSerialTalk() {
		return isSerialTalk;
	}
	public void setIsSerialTalk(String isSerialTalk) {
		this.isSerialTalk = isSerialTalk;
	}
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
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
