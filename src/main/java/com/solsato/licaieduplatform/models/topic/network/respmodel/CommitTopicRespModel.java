/*
 * Holds the result of publishing a topic: msg and topicId sit behind accessors, while the
 * resulting topic entry is a public item field that callers read directly.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 发布话题
 */
public class CommitTopicRespModel extends ResponseModel {
    private String msg;
    private String topicId;

    public TopicItemRespModel item;

    public String getMsg() {
        return msg;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
