/*
 * Holds a teacher list result, with an id, a warning message text and the
 * CourseTeacherItemRespModel entries, all stored and returned unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseTeacherRespModel extends ResponseModel {

	private int id;
	private String warnMsg;
	/**
	 * Null until setTeacherList is called; getTeacherList returns the stored list itself.
	 */
	private List<CourseTeacherItemRespModel> teacherList;

	public int getId() {
		return id;
	}

	public List<CourseTeacherItemRespModel> getTeacherList() {
		return teacherList;
	}

	public String getWarnMsg() {
		return warnMsg;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTeacherList(List<CourseTeacherItemRespModel> teacherList) {
		this.teacherList = teacherList;
	}

	public void setWarnMsg(String warnMsg) {
		this.warnMsg = warnMsg;
	}

}
