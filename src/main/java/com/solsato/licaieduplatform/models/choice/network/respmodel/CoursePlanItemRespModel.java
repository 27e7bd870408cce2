/*
 * Holds one on-demand course item and mixes two kinds of state. One is the values that describe
 * the lesson, such as titles, lecturer, URLs, live status and the playback list. The other is
 * client-side flags such as validTime, isPdfDownloaded and isUnfold that a screen can change while
 * showing a list. respModel links back to a CoursePlanRespModel, and videoUrls holds
 * LivePlaybackItemRespModel entries for playback. Every accessor only stores or returns a field,
 * so no expiry or visibility rule is applied here.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

/**
 * 描述：点播课程单项响应实体类
 */
public class CoursePlanItemRespModel extends ResponseModel {
    private String classIntroduce;
    /**
     * detailUrl is public and also has getDetailUrl and setDetailUrl, so it can be changed either
     * way, and the accessors add no checks.
     */
    public String detailUrl;
    private String homeworkUrl;
    private int id;
    private String introduceTitle;//单项的标题
    private String isFinish;
    private String itemId;
    private String lecturer;//讲师的名字
    private String lecturerId;
    private String liveDate;
    private String liveName;//直播课程的名字
    private String liveStatus;//直播课程的状态
    private String liveUrl;
    private String pdfUrl;
    private CoursePlanRespModel respModel;
    private String shareType;
    private String testName;
    private String buttonName;
    //    要播放的视频地址集合
    private ArrayList<LivePlaybackItemRespModel> videoUrls;
    //    当前课程是否具有专辑0-false 1-true
    private String isSpecialCourse;

    //    本地课程是否考试0-否 1-是
    private String isTestExam;
    //pdf文档有效期
    private long validTime;
    //是否下载过pdf
    private boolean isPdfDownloaded;
    //pdf内容简介是否展开
    private boolean isUnfold;


    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getClassIntroduce() {
        return classIntroduce;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public int getId() {
        return id;
    }

    public String getIntroduceTitle() {
        return introduceTitle;
    }

    public String getIsFinish() {
        return isFinish;
    }

    /**
     * isSpecialCourse and isTestExam are string flags, so callers compare text rather than
     * booleans and must handle null.
     */
    public String getIsSpecialCourse() {
        return isSpecialCourse;
    }

    public String getIsTestExam() {
        return isTestExam;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public CoursePlanRespModel getRespModel() {
        return respModel;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTestName() {
        return testName;
    }

    /**
     * Returns 0 when setValidTime was never called, because a long field defaults to zero; the
     * unit and any expiry check are left to the caller.
     */
    public long getValidTime() {
        return validTime;
    }

    public ArrayList<LivePlaybackItemRespModel> getVideoUrls() {
        return videoUrls;
    }

    /**
     * Both isPdfDownloaded and isUnfold start false, so a new item reads as not downloaded and not
     * unfolded until a setter changes them.
     */
    public boolean isPdfDownloaded() {
        return isPdfDownloaded;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setClassIntroduce(String classIntroduce) {
        this.classIntroduce = classIntroduce;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduceTitle(String introduceTitle) {
        this.introduceTitle = introduceTitle;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsSpecialCourse(String isSpecialCourse) {
        this.isSpecialCourse = isSpecialCourse;
    }

    public void setIsTestExam(String isTestExam) {
        this.isTestExam = isTestExam;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix; if the
     * parameter were renamed to match the field, the line would assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setPdfDownloaded(boolean pdfDownloaded) {
        isPdfDownloaded = pdfDownloaded;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setRespModel(CoursePlanRespModel respModel) {
        this.respModel = respModel;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    /**
     * Follows the same pattern as setPdfDownloaded: it changes only this local flag and touches no
     * other field.
     */
    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setVideoUrls(ArrayList<LivePlaybackItemRespModel> videoUrls) {
        this.videoUrls = videoUrls;
    }
}
