/*
 * Holds class, service, live course and teacher id strings for a request about a teacher's class
 * times. Each value is stored and returned unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:老师上课时间请求参数实体类
 */
public class TeacherTimeReqModel extends BaseRequestModel {
    private String classId;	//班级ID
    /**
     * serviceId, liveCourseId and teacherId are independent strings that start null, so any of
     * them may be left unset.
     */
    private String serviceId;
    private String liveCourseId;
    private String teacherId;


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

    public String getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
