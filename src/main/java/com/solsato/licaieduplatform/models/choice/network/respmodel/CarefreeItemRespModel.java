/*
 * Describes one item with an int id, text identifiers, a live server id and link, study and tip
 * text, a title, a type and a validity date stored as a string. It also holds a reference to a
 * CourseCarefreeRespModel, and every field is reached through a plain getter and setter.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CarefreeItemRespModel extends ResponseModel {
    /**
     * Because id is an int, an unset id reads 0.
     */
    private int id;
    private String itemId;
    private String liveServerId;
    private String liveUrl;
    /**
     * Holds whatever CourseCarefreeRespModel a caller assigns. Nothing in this class fills it, so
     * it is null until setRespModel is called.
     */
    private CourseCarefreeRespModel respModel;
    private String studyInfo;
    private String tipMsg;
    private String title;
    private String type;
    /**
     * The date is kept as plain text, so any ordering or expiry check needs the caller to parse
     * it; this class does no parsing.
     */
    private String validDateStr;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLiveServerId() {
        return liveServerId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public CourseCarefreeRespModel getRespModel() {
        return respModel;
    }

    public String getStudyInfo() {
        return studyInfo;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLiveServerId(String liveServerId) {
        this.liveServerId = liveServerId;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setRespModel(CourseCarefreeRespModel respModel) {
        this.respModel = respModel;
    }

    public void setStudyInfo(String studyInfo) {
        this.studyInfo = studyInfo;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }
}
