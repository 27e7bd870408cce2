/*
 * Carries the boutique course query: a column or activity id and its item type, a media type, a
 * region, a parents value, a user id, a page number and a special id. All eight fields are Strings
 * with plain getters and setters that store the value unchanged. Nothing here gives any field a
 * default, so each one stays null until it is set.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 精品课模块数据请求 */
public class BoutiqueReqModel extends BaseRequestModel{
	private String itemId; //栏目id、精品活动id
	private String itemType; //栏目id的item_type、精品活动的item_type
	private String mediaType; //精品课的课程类别
	private String region; //精品课的区域
	private String parents;//正在报名课的parents
	private String uids;
	/**
	 * The page number is text, so page 2 is set as "2", and nothing here checks that it is numeric
	 * or positive.
	 */
	private String pageNum;
	/**
	 * The special id has no note; it is stored and returned unchanged, like the other fields.
	 */
	private String specialId;
	
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getMediaType() {
		return mediaType;
	}
	public String getRegion() {
		return region;
	}
	public String getParents() {
		return parents;
	}
	public String getUids() {
		return uids;
	}
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getSpecialId() {
		return specialId;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	

}
