/*
 * Carries a teacher evaluation: a project id, a teacher id and name, a resource id, a score and
 * written content. All six fields are Strings that are stored as given, with no checks and no
 * defaults.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class CommitEvaluateReqModel extends BaseRequestModel{

	private String projectId;
	private String teacherId;
	private String resourceId;
	/**
	 * The score is held as text, for example "4", so any numeric range rule lives outside this
	 * class.
	 */
	private String score;
	private String content;
	/**
	 * The teacher name is sent along with the teacher id. The two are set separately, and nothing
	 * here keeps them consistent.
	 */
	private String teacherName;
	public String getProjectId() {
		return projectId;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public String getResourceId() {
		return resourceId;
	}
	public String getScore() {
		return score;
	}
	public String getContent() {
		return content;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	
}
