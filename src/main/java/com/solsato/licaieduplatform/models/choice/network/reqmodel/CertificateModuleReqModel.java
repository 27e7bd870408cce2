/*
 * Carries the certificate study module query: an item id and its item type, a region, a parents
 * value and a user id. All fields are Strings with plain getters and setters. Unset fields stay
 * null.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 证书学习模块数据请求 */
public class CertificateModuleReqModel extends BaseRequestModel{
	private String itemId; //栏目id、精品活动id
	private String itemType; //栏目id的item_type、精品活动的item_type
	private String region; //区域
	private String parents;//正在报名课的parents
	private String uids;
	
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
	

}
