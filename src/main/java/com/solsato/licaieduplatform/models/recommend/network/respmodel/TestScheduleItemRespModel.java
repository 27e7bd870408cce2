/*
 * Holds one schedule row as eight strings read through getters. state is the only field with a
 * setter, so a caller can change a row's state in place without fetching the list again.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 考试辅导直播日程的一行
 */
public class TestScheduleItemRespModel extends ResponseModel {
    private String itemId;
    private String title;
    private String subTitle;
    private String teacher;
    private String playTime;
    private String state;
    private String isCheckByMyself;
    private String detailUrl;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getState() {
        return state;
    }

    public String getIsCheckByMyself() {
        return isCheckByMyself;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * The only mutator; it replaces the state text and leaves every other field as it was
     * received.
     */
    public void setState(String state) {
        this.state = state;
    }
}
