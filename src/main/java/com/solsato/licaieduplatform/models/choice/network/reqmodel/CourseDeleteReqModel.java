/*
 * Carries a batch delete: a list of CourseDeleteItemReqModel entries, each naming one course, plus
 * the user id. The setter keeps the list reference it is given, so later changes to that list show
 * through this request.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/** 批量删除课程请求参数 */
public class CourseDeleteReqModel extends BaseRequestModel {
	/**
	 * Each entry in the list names one course to delete. An empty list names no course at all. A
	 * list that is never set stays null.
	 */
	private List<CourseDeleteItemReqModel> list;
	private String uids;
	public List<CourseDeleteItemReqModel> getList() {
		return list;
	}
	public String getUids() {
		return uids;
	}
	public void setList(List<CourseDeleteItemReqModel> list) {
		this.list = list;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	
}
