/*
 * Mutable, serializable holder of one course's details, filled field by field through setters. All
 * values, including price and duration, are kept as plain strings, and no parsing, formatting or
 * checking happens here. Lesson id and summary can be written but not read back through this
 * class, while the other six fields have both getter and setter.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import java.io.Serializable;

/**
 * 课程信息模型
 */
public class CourseDetailInfo implements Serializable {

	private String courseName; // 课程名称
	private String coverUrl; // 课程封面URL
	/**
	 * Kept as text, so any numeric or currency handling is left to whoever reads it.
	 */
	private String price; // 课程价格
	private String courseId; // 课程id
	private String teacherName; // 讲师姓名
	private String duration; // 课程时长
	private String lessonId; // 课时id
	private String summary; // 课程简介

	public String getCourseId() {
		return courseId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getDuration() {
		return duration;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

}
