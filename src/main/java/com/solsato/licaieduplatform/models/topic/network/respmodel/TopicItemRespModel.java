/*
 * Holds one topic entry: title, subTitle, topicId, an int id, imgUrl, time, browseNum, commentNum,
 * studyNum, replyTip, top, typeValue, topicStatus and like data. imgUrl, time and topicStatus are
 * public fields that also have accessors, while isLike, likeCount, isDelete and headImgUrl are
 * reached only as fields. The class is the element type of TopicListRespModel's list and the type
 * of CommitTopicRespModel.item.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class TopicItemRespModel extends ResponseModel {
    private String browseNum;
    private String commentNum;
    private int id;
    /**
     * imgUrl and time are public and also have setters, so a write through either path changes the
     * same value, and the getter returns whichever write came last.
     */
    public String imgUrl;
    private String replyTip;
    private String studyNum;
    private String subTitle;
    public String time;
    private String title;
    private String top;
    private String topicId;
    public String topicStatus;
    public String isLike;
    public String likeCount;
    private String typeValue;
    /**
     * isDelete is a String flag, like isLike; its values come from whoever fills the model, and
     * nothing here checks them.
     */
    public String isDelete;
    public String headImgUrl;

    public String getBrowseNum() {
        return this.browseNum;
    }

    public String getCommentNum() {
        return this.commentNum;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getReplyTip() {
        return this.replyTip;
    }

    public String getStudyNum() {
        return this.studyNum;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTop() {
        return this.top;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getTopicStatus() {
        return this.topicStatus;
    }

    public String getTypeValue() {
        return this.typeValue;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setReplyTip(String replyTip) {
        this.replyTip = replyTip;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

}
