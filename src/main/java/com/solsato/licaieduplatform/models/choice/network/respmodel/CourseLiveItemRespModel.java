/*
 * Holds one live course entry: its name, date, status, lecturer, playback URL and ids, plus a
 * respModel link to a CourseLiveRespModel. All values are stored exactly as set. liveStatus and
 * liveDate are strings, so checking whether a session is live or scheduled, or ordering entries by
 * date, means parsing them in the calling code and coping with null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：直播课程的单项响应实体类
 */
public class CourseLiveItemRespModel extends ResponseModel {
    private int id;
    private String itemId;
    private String lecturer;
    private String liveDate;
    private String liveName;
    private String liveStatus;
    private String liveUrl;
    /**
     * Null unless setRespModel is called, so callers should test it before following the link.
     */
    private CourseLiveRespModel respModel;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLecturer() {
        return lecturer;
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

    public CourseLiveRespModel getRespModel() {
        return respModel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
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

    public void setRespModel(CourseLiveRespModel respModel) {
        this.respModel = respModel;
    }
}
