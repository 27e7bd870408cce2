/*
 * Holds the data for one module, extending ResponseModel: String counts, flags and links, a list
 * of CourseProductItemRespModel entries and a nested TrainingOptInfos. Every field has a plain
 * getter and setter, listed in alphabetical order. No method parses or checks values, so numeric
 * Strings such as the day counts stay text until a caller converts them.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：学习首页模块respmodel
 */
public class StudyModuleRespModel extends ResponseModel {
    /**
     * The no-image marker is a String value, not a number, so a check compares with equals and
     * must also handle null.
     */
    private String activityImgUrl;//活动的图片 0是没有图片
    private String activityUrl;//活动的跳转url
    /**
     * continuousStudyDay, currentDayStudyCount and studyDay are Strings, so a caller that needs a
     * number must parse them and handle null or non-numeric text.
     */
    private String continuousStudyDay;//连续学习天数
    private String currentDayStudyCount;//今日学习时间
    private int id;
    private String isDisaster;//倒计时标志
    /**
     * Null until setList is called; the stored reference is the caller's list itself, not a copy.
     */
    private List<CourseProductItemRespModel> list;
    private String newAnswerCount;//新的答案的数量
    /**
     * A String, so the next page is not computed here; a caller must parse it before adding 1,
     * because "2" + 1 gives "21".
     */
    private String pageNum;//考试分页
    private String questionBankState;//题库学习
    private String studyDay;//开始使用至今
    /**
     * A nested TrainingOptInfos object, null until setTrainingOptInfos is called.
     */
    private TrainingOptInfos trainingOptInfos;//扣分装置
    private String userInfoIds;

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getContinuousStudyDay() {
        return continuousStudyDay;
    }

    public String getCurrentDayStudyCount() {
        return currentDayStudyCount;
    }

    public int getId() {
        return id;
    }

    public String getIsDisaster() {
        return isDisaster;
    }

    public List<CourseProductItemRespModel> getList() {
        return list;
    }

    public String getNewAnswerCount() {
        return newAnswerCount;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getQuestionBankState() {
        return questionBankState;
    }

    public String getStudyDay() {
        return studyDay;
    }

    public TrainingOptInfos getTrainingOptInfos() {
        return trainingOptInfos;
    }

    public String getUserInfoIds() {
        return userInfoIds;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setContinuousStudyDay(String continuousStudyDay) {
        this.continuousStudyDay = continuousStudyDay;
    }

    public void setCurrentDayStudyCount(String currentDayStudyCount) {
        this.currentDayStudyCount = currentDayStudyCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDisaster(String isDisaster) {
        this.isDisaster = isDisaster;
    }

    public void setList(List<CourseProductItemRespModel> list) {
        this.list = list;
    }

    public void setNewAnswerCount(String newAnswerCount) {
        this.newAnswerCount = newAnswerCount;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setQuestionBankState(String questionBankState) {
        this.questionBankState = questionBankState;
    }

    public void setStudyDay(String studyDay) {
        this.studyDay = studyDay;
    }

    public void setTrainingOptInfos(TrainingOptInfos trainingOptInfos) {
        this.trainingOptInfos = trainingOptInfos;
    }

    public void setUserInfoIds(String userInfoIds) {
        this.userInfoIds = userInfoIds;
    }
}
