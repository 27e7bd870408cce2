/*
 * Holds string parameters for listing one-to-one teachers: user, class and service identifiers, a
 * page number, an agreement number and a region. Each field starts null and is set or read only
 * through plain accessors.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:一对一老师列表请求参数实体类
 */
public class OneToOneReqModel extends BaseRequestModel {
	private String uids;	//用户ID
	private String classId;	//班级ID
	private String serviceId;	//服务ID
	private String pageNum;	//页数
	/**
	 * The detail requests name this agreement number tchparents, while here it is named parents,
	 * so each request type must be filled under its own field name.
	 */
	private String parents;	//协议号
	private String region;	//地区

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

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getParents() {
		return parents;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
