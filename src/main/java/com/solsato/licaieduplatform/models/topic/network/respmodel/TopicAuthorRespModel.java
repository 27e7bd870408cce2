/*
 * Holds a user name, head image URL, originalUserId, topicCount and pageNum as Strings, an int id,
 * and a list of TopicAuthorItemRespModel entries. Every field is private and reached through a
 * plain getter and setter pair, with no checks or conversion.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class TopicAuthorRespModel extends ResponseModel {
    private String headImgUrl;
    private int id;
    private String originalUserId;
    private String pageNum;
    /**
     * topicCount and pageNum are Strings, so a caller that needs arithmetic must parse them and
     * deal with null or non-numeric text itself.
     */
    private String topicCount;
    private List<TopicAuthorItemRespModel> topicList;
    private String userName;

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public int getId() {
        return this.id;
    }

    public String getOriginalUserId() {
        return this.originalUserId;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getTopicCount() {
        return this.topicCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits show in this model.
     */
    public List<TopicAuthorItemRespModel> getTopicList() {
        return this.topicList;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public void setTopicList(List<TopicAuthorItemRespModel> topicList) {
        this.topicList = topicList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
