/*
 * Carries an activity image and link, counts of comments, praises and dislikes, and two flags,
 * each as a string behind a plain getter and setter with no checks.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class AudioOtherInfoRespModel extends ResponseModel {

    private String activityImgUrl;
    private String activityUrl;
    /**
     * The three counts are text, not numbers. Showing them needs no conversion, but incrementing
     * or comparing them means parsing first and handling null.
     */
    private String commentCount;
    private String dislikeCount;
    /**
     * This field and isPraised are strings rather than booleans, so checks on them are string
     * comparisons, and an unset value is null rather than false.
     */
    private String isCommented;
    private String isPraised;
    private String praiseCount;

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }

    public String getIsCommented() {
        return isCommented;
    }

    public String getIsPraised() {
        return isPraised;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setDislikeCount(String dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setIsCommented(String isCommented) {
        this.isCommented = isCommented;
    }

    public void setIsPraised(String isPraised) {
        this.isPraised = isPraised;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }
}
