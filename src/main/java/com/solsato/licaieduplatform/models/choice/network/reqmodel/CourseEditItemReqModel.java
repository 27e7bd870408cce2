/*
 * Holds one course entry in a batch edit: a course id, an action code, an item type, parents and a
 * region. Like CourseDeleteItemReqModel, it extends RequestModel rather than BaseRequestModel. All
 * fields are Strings that are stored as given.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/** 批量编辑item */
public class CourseEditItemReqModel extends RequestModel{
	private String itemId; //课程id
	/**
	 * The action code is text, so pinning a course is set as "3", not 3. The codes come in pairs,
	 * so undoing favorite "1" means sending "0".
	 */
	private String methodType; //方法类型  取消收藏：0 收藏：1 取消置顶：2 置顶：3 取消标记：4 标记未知：5 标记已知：6
	private String itemType;
	private String parents;
	private String region;
	public String getItemId() {
		return itemId;
	}
	public String getMethodType() {
		return methodType;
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
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setMethodType(String methodType) {
		this.methodType = methodType;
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
	
	
	
}
