/*
 * Mutable holder for one certificate module: identifying strings, an activity image link, a target
 * link and a list of CertificateModuleItemRespModel entries. Each value has a plain getter and
 * setter pair that performs no checks.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/***
 * 证书模块
 *
 */
public class CertificateModuleRespModel extends ResponseModel{

	private String activityImgUrl;
	private String activityUrl;
	private String deleteKey;
	/**
	 * Primitive int, so it reads 0 until setId is called, while every String field here starts as
	 * null.
	 */
	private int id;
	private String itemId;
	private String itemType;
	/**
	 * setList keeps the caller's list reference itself, so later changes to that list show through
	 * getList; it may also be null.
	 */
	private List<CertificateModuleItemRespModel> list;
	private String parents;
	
	
	public String getActivityImgUrl() {
		return activityImgUrl;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public String getDeleteKey() {
		return deleteKey;
	}
	public int getId() {
		return id;
	}
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}

	public List<CertificateModuleItemRespModel> getList() {
		return list;
	}
	public String getParents() {
		return parents;
	}
	public void setActivityImgUrl(String activityImgUrl) {
		this.activityImgUrl = activityImgUrl;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public void setDeleteKey(String deleteKey) {
		this.deleteKey = deleteKey;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	
	public void setList(List<CertificateModuleItemRespModel> list) {
		this.list = list;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}


}
