/*
 * Describes one entry of the live list: certificate type, lesson id and name, two flag-like
 * strings for self-viewing and WebView display, an int id, and a link to a LiveHomeRespModel. The
 * accessors only store and return values.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 类描述：直播列表条目数据
 */
public class LiveHomeItemRespModel extends ResponseModel {

    /**
     * 证书类型
     */
    private String certType;
    /**
     * If the response has no id, this reads as 0.
     */
    private int id;
    /**
     * 是否可以自行查看
     */
    private String isCheckByMyself;
    /**
     * 课节id
     */
    private String lessonId;
    /**
     * 课节名称
     */
    private String lessonName;
    /**
     * Its type is the list response that holds LiveHomeItemRespModel entries. If it is set to its
     * own holder, the item and the list refer to each other, so a recursive walk over their fields
     * would not end.
     */
    private LiveHomeRespModel respModel;
    /**
     * 是否在WebView中展示
     */
    private String showInWebView;

    public String getCertType() {
        return certType;
    }

    public int getId() {
        return id;
    }

    /**
     * The flag is a String, not a boolean, so callers compare its text. A null value means it was
     * never set or was set to null.
     */
    public String getIsCheckByMyself() {
        return isCheckByMyself;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public LiveHomeRespModel getRespModel() {
        return respModel;
    }

    public String getShowInWebView() {
        return showInWebView;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCheckByMyself(String isCheckByMyself) {
        this.isCheckByMyself = isCheckByMyself;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setRespModel(LiveHomeRespModel respModel) {
        this.respModel = respModel;
    }

    public void setShowInWebView(String showInWebView) {
        this.showInWebView = showInWebView;
    }
}
