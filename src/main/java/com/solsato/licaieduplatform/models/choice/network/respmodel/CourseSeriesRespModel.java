/*
 * Holds one course series, with identifier fields, a serial tag and a list of
 * CourseSeriesItemRespModel entries, each behind a plain getter and setter with no checks.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseSeriesRespModel extends ResponseModel {

	/**
	 * id is a primitive int and reads 0 until set; the String fields read null.
	 */
	private int id;
	private String itemType;
	private String itemId;
	private String parents;
	private String deleteKey;
	private String serialTag;
	private String uids;
	/**
	 * Items in this list can point back to a series through their own respModel field, but nothing
	 * here sets that link, and setList stores the given list as it is.
	 */
	private List<CourseSeriesItemRespModel> list;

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

	public List<CourseSeriesItemRespModel> getList() {
		return list;
	}

	public String getParents() {
		return parents;
	}

	public String getSerialTag() {
		return serialTag;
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

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setList(List<CourseSeriesItemRespModel> list) {
		this.list = list;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public void setSerialTag(String serialTag) {
		this.serialTag = serialTag;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
