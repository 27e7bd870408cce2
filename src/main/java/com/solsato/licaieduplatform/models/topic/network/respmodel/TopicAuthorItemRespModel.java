/*
 * Response model for one entry in an author's topic list. It holds two counters, a time, a title
 * and two identifiers. Counts and time are kept as strings, so any arithmetic or date handling
 * falls to the caller. id is an int and topicId a String, and nothing here links them. imgUrl is a
 * public field with no accessor.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 话题作者的单条话题
 */
public class TopicAuthorItemRespModel extends ResponseModel {
    private String browseNum;
    private String commentNum;
    private int id;
    public String imgUrl;
    private String time;
    private String title;
    private String topicId;

    public String getBrowseNum() {
        return this.browseNum;
    }

    public String getCommentNum() {
        return this.commentNum;
    }

    public int getId() {
        return this.id;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTopicId() {
        return this.topicId;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
