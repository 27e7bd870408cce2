/*
 * Holds a commentId and msg behind accessors, plus a topicStatus kept as a public String field
 * with no accessor, so callers read it directly.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class TopicDetailCommentRespModel extends ResponseModel {
    private String commentId;
    private String msg;
    public String topicStatus;

    public String getCommentId() {
        return this.commentId;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
