/*
 * Describes one message list entry through fourteen private String fields, each reached only
 * through its own getter and setter, which store and return values unchanged. Count and flag
 * values such as zanCount, badge and isRead are all text, so counting or testing them needs string
 * comparison or parsing by the caller. The three reference ids topicId, commentId and questionId
 * are independent fields, and no rule here ties them to itemType.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MessageNewItemRespModel extends ResponseModel {
    private String itemId;
    private String itemType;
    private String classify;
    private String title;
    private String content;
    /**
     * desc sits beside content as a separate field, and setting one does not change the other.
     */
    private String desc;
    private String time;
    private String imgUrl;
    /**
     * isRead is null until set, so a check on it should handle null before comparing the text.
     */
    private String isRead;
    private String badge;
    /**
     * zanCount arrives as a String; converting it with Integer.parseInt throws on null or
     * non-numeric text.
     */
    private String zanCount;
    private String topicId;
    private String commentId;
    private String questionId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
