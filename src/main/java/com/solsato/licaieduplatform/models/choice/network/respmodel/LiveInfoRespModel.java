/*
 * Describes one live course: reading notes, class teachers, title, live address, room id, start
 * time, a face-class flag and a list of LiveInfoItemRespModel service items. The fields are
 * independent and are set and read through accessors without checks. A caller must therefore
 * handle null strings and a null service list. The int id reads 0 and the flag reads false until
 * they are set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 类描述：直播课程信息接口返回
 */
public class LiveInfoRespModel extends ResponseModel {

    /**
     * 听课必读
     */
    private String attendClassInfo;
    /**
     * 班主任老师
     */
    private String classTeacherList;
    /**
     * 课程名称
     */
    private String classTitle;
    private int id;
    /**
     * The accessor pair isFaceClass and setFaceClass follows bean naming for a property called
     * faceClass, while the field keeps the "is" prefix. Mapping by field and mapping by accessor
     * therefore see different names. The field defaults to false.
     */
    private boolean isFaceClass;
    private List<LiveInfoItemRespModel> liveCourseServerList;
    /**
     * 直播地址
     */
    private String liveUrl;
    /**
     * 房间id
     */
    private String roomId;
    /**
     * 开课时间
     */
    private String studyStartTime;

    public String getAttendClassInfo() {
        return attendClassInfo;
    }

    /**
     * This is a single String, not a list, and any splitting is left to the caller.
     */
    public String getClassTeacherList() {
        return classTeacherList;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public int getId() {
        return id;
    }

    public List<LiveInfoItemRespModel> getLiveCourseServerList() {
        return liveCourseServerList;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStudyStartTime() {
        return studyStartTime;
    }

    public boolean isFaceClass() {
        return isFaceClass;
    }

    public void setAttendClassInfo(String attendClassInfo) {
        this.attendClassInfo = attendClassInfo;
    }

    public void setClassTeacherList(String classTeacherList) {
        this.classTeacherList = classTeacherList;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setFaceClass(boolean faceClass) {
        isFaceClass = faceClass;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveCourseServerList(List<LiveInfoItemRespModel> liveCourseServerList) {
        this.liveCourseServerList = liveCourseServerList;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStudyStartTime(String studyStartTime) {
        this.studyStartTime = studyStartTime;
    }
}
