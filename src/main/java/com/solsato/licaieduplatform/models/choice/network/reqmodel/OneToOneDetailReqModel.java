/*
 * Holds string parameters for fetching one-to-one teacher detail. Each field starts null until its
 * setter runs. All values, including the page number, stay text, so any formatting or validation
 * is left to the caller.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:一对一教师详情请求参数实体类
 */
public class OneToOneDetailReqModel extends BaseRequestModel {
	private String uids;	//用户ID
	private String classId;	//班级ID
	private String serviceId;	//服务ID
	private String tchId;	//一对一老师ID
	/**
	 * Stored as text rather than an int, so a caller passes for example "1". Nothing here checks
	 * that the value is numeric or positive.
	 */
	private String pageNum;	//页数
	private String tchparents;	//老师的协议号

	public String getUids() {
		return uids;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getTchId() {
		return tchId;
	}

	public void setTchId(String tchId) {
		this.tchId = tchId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getTchparents() {
		return tchparents;
	}

	public void setTchparents(String tchparents) {
		this.tchparents = tchparents;
	}
}
