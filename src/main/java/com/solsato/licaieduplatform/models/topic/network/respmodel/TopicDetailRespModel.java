/*
 * Holds one topic with its comments: title, topicDetails, topicId, topicStatus, issueUserName,
 * headImgUrl, originalUserId, issueTime, like and comment counts, share fields, String flags,
 * pageNum, labelList, and two comment lists, allList and hostList. Fields are private with plain
 * getter and setter pairs, except labelList, which is a public field with no accessor. No setter
 * validates or converts, so every value reads back exactly as it was stored.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class TopicDetailRespModel extends ResponseModel {
    /**
     * allList and hostList share the TopicDetailItemRespModel type, so one entry shape serves
     * both; the model keeps no link between them and does not deduplicate one against the other.
     */
    private List<TopicDetailItemRespModel> allList;
    private String commentCount;
    private String headImgUrl;
    private List<TopicDetailItemRespModel> hostList;
    /**
     * id is an int that defaults to 0, while topicId is a String that defaults to null; they are
     * separate fields and nothing here ties one to the other.
     */
    private int id;
    private String isBeBanned;
    private String isLike;
    private String isOneself;
    private String isReport;
    private String isShare;
    private String issueTime;
    private String issueUserName;
    /**
     * labelList reuses LableItemRespModel, the same label item type that LableRespModel lists.
     */
    public List<LableItemRespModel> labelList;
    /**
     * likeCount, likeCountReal, commentCount and pageNum are Strings, so any arithmetic on them
     * needs parsing by the caller, with null or non-numeric text handled there.
     */
    private String likeCount;
    private String likeCountReal;
    private String originalUserId;
    private String pageNum;
    /**
     * shareContent, shareTitle and shareUrl are independent Strings; nothing here requires them to
     * be set together.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String title;
    private String topicDetails;
    private String topicId;
    private String topicStatus;

    /**
     * Both list getters return the stored reference itself, so a caller's changes show in this
     * model and in anything else that holds the same list.
     */
    public List<TopicDetailItemRespModel> getAllList() {
        return this.allList;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public List<TopicDetailItemRespModel> getHostList() {
        return this.hostList;
    }

    public int getId() {
        return this.id;
    }

    public String getIsBeBanned() {
        return this.isBeBanned;
    }

    public String getIsLike() {
        return this.isLike;
    }

    public String getIsOneself() {
        return this.isOneself;
    }

    public String getIsReport() {
        return this.isReport;
    }

    public String getIsShare() {
        return this.isShare;
    }

    public String getIssueTime() {
        return this.issueTime;
    }

    public String getIssueUserName() {
        return this.issueUserName;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public String getLikeCountReal() {
        return this.likeCountReal;
    }

    public String getOriginalUserId() {
        return this.originalUserId;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTopicDetails() {
        return this.topicDetails;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getTopicStatus() {
        return this.topicStatus;
    }

    public void setAllList(List<TopicDetailItemRespModel> allList) {
        this.allList = allList;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setHostList(List<TopicDetailItemRespModel> hostList) {
        this.hostList = hostList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBeBanned(String isBeBanned) {
        this.isBeBanned = isBeBanned;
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

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setIssueUserName(String issueUserName) {
        this.issueUserName = issueUserName;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicDetails(String topicDetails) {
        this.topicDetails = topicDetails;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicStatus(String topicStatus) {
        this.topicStatus = topicStatus;
    }
}
