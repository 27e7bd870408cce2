/*
 * Holds one course plan as plain mutable state: text fields, an int id, a long validTime and a
 * nested list of plan items. Each field has a matching getter and setter that stores or returns
 * the value exactly as given. No call order is required, and until a setter runs the fields stay
 * null, or 0 for id and validTime.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CoursePlanRespModel extends ResponseModel {

    private String attendClassInfo;
    private String classTeacherList;
    private String classTitle;
    private int id;
    /**
     * The same list reference is stored and returned, so any change made through
     * getLiveCourseList() is seen by every holder of this object.
     */
    private List<CoursePlanItemRespModel> liveCourseList;
    private String liveType;
    private String liveUrl;
    private String studyStartTime;
    /**
     * Held as a long while studyStartTime is a String, so comparing the two needs a conversion
     * first; this class applies no unit to either.
     */
    private long validTime;

    public String getAttendClassInfo() {
        return attendClassInfo;
    }

    public String getClassTeacherList() {
        return classTeacherList;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public int getId() {
        return id;
    }

    public List<CoursePlanItemRespModel> getLiveCourseList() {
        return liveCourseList;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getStudyStartTime() {
        return studyStartTime;
    }

    public long getValidTime() {
        return validTime;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveCourseList(List<CoursePlanItemRespModel> liveCourseList) {
        this.liveCourseList = liveCourseList;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setStudyStartTime(String studyStartTime) {
        this.studyStartTime = studyStartTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
