/*
 * Carries the certificate course list query. It has the same five fields as
 * CertificateModuleReqModel, namely item id, item type, region, parents and user id, plus a title
 * and a page number. All fields are Strings, stored as given and returned unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 证书课程列表请求 */
public class CertificateCourseReqModel extends BaseRequestModel{
	private String itemId; //栏目id、精品活动id
	private String itemType; //栏目id的item_type、精品活动的item_type
	private String region; //区域
	private String parents;//正在报名课的parents
	private String uids;
	/**
	 * The title and the page number are the only fields this request adds over
	 * CertificateModuleReqModel.
	 */
	private String title;
	/**
	 * The page number is text, so the first page is set as "1". Nothing here checks its range.
	 */
	private String pageNum;
	
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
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
	public String getTitle() {
		return title;
	}
	public String getPageNum() {
		return pageNum;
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
	public void setParents(String parents) {
		this.parents = parents;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	

}
