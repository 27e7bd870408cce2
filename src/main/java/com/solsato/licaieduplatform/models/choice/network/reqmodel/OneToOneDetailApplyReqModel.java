/*
 * Holds the five string parameters of a follow-up request on a one-to-one teacher detail. Each
 * field starts null and is read or written only through its plain getter and setter, with no
 * checks or conversion.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:一对一教师详情申请跟进请求参数实体类
 */
public class OneToOneDetailApplyReqModel extends BaseRequestModel {
	/**
	 * Carries the same identifiers as the detail request but has no page number, so nothing here
	 * paginates.
	 */
	private String uids;	//用户ID
	private String classId;	//班级ID
	private String serviceId;	//服务ID
	private String tchId;	//一对一老师ID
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

	public String getTchparents() {
		return tchparents;
	}

	public void setTchparents(String tchparents) {
		this.tchparents = tchparents;
	}
}
