/*
 * Describes a course lecturer: name, photo, description, field of expertise and two ids.
 * CourseDetailRespModel embeds one of these as its teacher. Most fields are private with paired
 * accessors, but detailUrl and teacherId are public fields, so their values can change without
 * going through any method.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：对课程讲师的响应实体类
 */
public class CourseLecturerItemRespModel extends ResponseModel {
    private String details;
    private String field;
    private int id;
    /**
     * detailUrl and teacherId are public, unlike the other fields. They are read and written
     * directly, so renaming them touches every caller.
     */
    public String detailUrl;
    private String photoUrl;
    private String teacherDes;
    /**
     * teacherId has a getter but no setter, so it can be assigned only through the public field;
     * detailUrl has neither accessor.
     */
    public String teacherId;
    private String teacherName;

    public String getDetails() {
        return details;
    }

    public String getField() {
        return field;
    }

    public int getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTeacherDes() {
        return teacherDes;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTeacherDes(String teacherDes) {
        this.teacherDes = teacherDes;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
