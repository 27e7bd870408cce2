/*
 * Holds one comment entry: its text, commentId, username, originalUserId, headImgUrl, issueTime,
 * type, two like counts, String flags, and orgComment with orgUserName. These fields go through
 * plain getter and setter pairs that store and return values unchanged. isOrgDel and pictures are
 * public fields with no accessors.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 评论详情item
 */
public class TopicDetailItemRespModel extends ResponseModel {
    private String comment;
    private String commentId;
    private String headImgUrl;
    /**
     * isLike, isOneself, isReport and isShowItems are Strings, not booleans, so whoever fills the
     * model decides their accepted values, and nothing here checks them.
     */
    private String isLike;
    private String isOneself;
    private String isReport;
    private String isShowItems;
    private String issueTime;
    /**
     * likeCount and likeCountReal are stored separately and nothing here keeps them in step; both
     * are Strings a caller must parse before doing any arithmetic.
     */
    private String likeCount;
    private String likeCountReal;
    private String type;
    private String orgComment;
    private String orgUserName;
    private String originalUserId;
    private String username;
    public String isOrgDel;
    /**
     * pictures stays null if never assigned, so callers that iterate it must check for null first.
     */
    public List<String> pictures;

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsOneself() {
        return isOneself;
    }

    public String getIsReport() {
        return isReport;
    }

    public String getIsShowItems() {
        return isShowItems;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLikeCountReal() {
        return likeCountReal;
    }

    public String getOrgComment() {
        return orgComment;
    }

    public String getOrgUserName() {
        return orgUserName;
    }

    public String getOriginalUserId() {
        return originalUserId;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsOneself(String isOneself) {
        this.isOneself = isOneself;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public void setIsShowItems(String isShowItems) {
        this.isShowItems = isShowItems;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public void setOrgComment(String orgComment) {
        this.orgComment = orgComment;
    }

    public void setOrgUserName(String orgUserName) {
        this.orgUserName = orgUserName;
    }

    public void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
