/*
 * Holds one course entry in a batch delete, a course id and a parents path. It extends
 * RequestModel, not BaseRequestModel, just like CourseEditItemReqModel. CourseDeleteReqModel
 * collects these entries into a list.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/** 批量删除item */
public class CourseDeleteItemReqModel extends RequestModel{
	private String itemId; //课程id
	private String parents; //班级id+/+老师id+/+顶级栏目id
	public String getItemId() {
		return itemId;
	}
	public String getParents() {
		return parents;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	
	
	

}
