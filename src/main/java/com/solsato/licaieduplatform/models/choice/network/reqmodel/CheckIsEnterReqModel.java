/*
 * Carries four ids, for a teacher, a class, a live course and a service, used to check whether the
 * user may enter an interactive classroom. Unlike most of its siblings it has no parents, region
 * or item type field. Values are stored as given.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 云端互动判断能否进教室请求参数实体 */
public class CheckIsEnterReqModel extends BaseRequestModel {

	/**
	 * The ids are kept as Strings, so numeric ids must be turned into text before they are set.
	 */
	private String teacherId;
	private String classId;
	private String liveCourseId;
	private String serviceId;
	
	public String getTeacherId() {
		return teacherId;
	}
	public String getClassId() {
		return classId;
	}
	public String getLiveCourseId() {
		return liveCourseId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setLiveCourseId(String liveCourseId) {
		this.liveCourseId = liveCourseId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	
	
}
