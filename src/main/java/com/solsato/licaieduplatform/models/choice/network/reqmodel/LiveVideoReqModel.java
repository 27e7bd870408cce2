/*
 * Request to open a lesson: a cert type, a self-check flag, a lesson id and name, and uids. Each
 * value is set independently through its setter.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.点播 申请开课
 */
public class LiveVideoReqModel extends BaseRequestModel {

     private String certType;//证书类型
    /**
     * A String rather than a boolean, so the flag is whatever text the caller sets, and it is null
     * when never set.
     */
    private String isCheckByMyself;
    private String lessonId;//课表id
    private String lessonName;//课程名称
    /**
     * Stored as given; it is not derived from the lesson fields above.
     */
    private String uids;

    public String getCertType() {
        return certType;
    }

    public String getIsCheckByMyself() {
        return isCheckByMyself;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getUids() {
        return uids;
    }

    public void setCertType(String certType) {
        this.certType = certType;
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

    public void setUids(String uids) {
        this.uids = uids;
    }
}
