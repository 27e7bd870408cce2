/*
 * Pairs a course's detail text with a CourseLecturerItemRespModel describing its teacher. Both
 * start null and are filled only through the setters, so callers should check teacher before
 * reading its fields.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：对课程详情的响应实体类
 */
public class CourseDetailRespModel extends ResponseModel {
    private String courseDetails;
    private CourseLecturerItemRespModel teacher;


    public String getCourseDetails() {
        return courseDetails;
    }

    public CourseLecturerItemRespModel getTeacher() {
        return teacher;
    }

    public void setCourseDetails(String courseDetails) {
        this.courseDetails = courseDetails;
    }

    public void setTeacher(CourseLecturerItemRespModel teacher) {
        this.teacher = teacher;
    }
}
