/*
 * Holds one course section record, with identifier fields, several flags kept as text and a list
 * of CourseSectionItemRespModel entries, each behind a plain getter and setter pair with no checks
 * or conversion.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseSectionRespModel extends ResponseModel {

	/**
	 * A primitive int, so it reads 0 until setId is called, while every String field reads null
	 * until its setter runs.
	 */
	private int id;
	private String itemType;
	private String itemId;
	private String parents;
	private String deleteKey;
	/**
	 * Kept as a String rather than a boolean, so no value is interpreted here.
	 */
	private String isSerialTalk;
	private String uids;
	private List<CourseSectionItemRespModel> list;

	public String getDeleteKey() {
		return deleteKey;
	}

	public int getId() {
		return id;
	}

	public String getIsSerialTalk() {
		return isSerialTalk;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemType() {
		return itemType;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show in this object, and it is null
	 * when setList was never called.
	 */
	public List<CourseSectionItemRespModel> getList() {
		return list;
	}

	public String getParents() {
		return parents;
	}

	public String getUids() {
		return uids;
	}

	public void setDeleteKey(String deleteKey) {
		this.deleteKey = deleteKey;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsSerialTalk(String isSerialTalk) {
		this.isSerialTalk = isSerialTalk;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setList(List<CourseSectionItemRespModel> list) {
		this.list = list;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
