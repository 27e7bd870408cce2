/*
 * Holds string parameters for a subscription-time request: service, class, a label number, a live
 * course id and a group-class teacher id. Each field starts null, and no setter checks or links
 * the values.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:订阅时间请求参数实体类
 */
public class SubscribeTimeReqModel extends BaseRequestModel {
    private String serviceId;
    private String classId;
    private String labelNum;
    /**
     * The live course id and the teacher id are separate fields. Nothing here requires one when
     * the other is set.
     */
    private String liveCourseId; //直播课程ID
    private String teacherId;   //小组课老师ID

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getLabelNum() {
        return labelNum;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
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
