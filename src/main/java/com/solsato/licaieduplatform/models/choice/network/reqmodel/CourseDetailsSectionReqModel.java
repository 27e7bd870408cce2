/*
 * Carries the query for a course's second-level catalog or full course list. It has the same seven
 * String fields as CourseDetailsReqModel: item id, item type, source type, region, serial-talk
 * flag, user id and parents. Values are stored as given, and unset fields stay null.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 播放二级目录或全部课程 */
public class CourseDetailsSectionReqModel extends BaseRequestModel {
	private String itemId;
	private String itemType;
	private String sourceType; //课程type
	private String region; //区域
	/**
	 * The serial-talk flag is text, as in CourseDetailsReqModel, so the same value can be copied
	 * between the two requests.
	 */
	private String isSerialTalk;//是否是大类系列讲课课程列表
	private String uids;
	private String parents;
	
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getSourceType() {
		return sourceType;
	}
	public String getRegion() {
		return region;
	}
	public String getIsSerialTalk() {
		return isSerialTalk;
	}
	public String getUids() {
		return uids;
	}
	public String getParents() {
		return parents;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setIsSerialTalk(String isSerialTalk) {
		this.isSerialTalk = isSerialTalk;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	
	
}
