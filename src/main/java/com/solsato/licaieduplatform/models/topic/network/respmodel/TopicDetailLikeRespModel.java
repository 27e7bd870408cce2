/*
 * Holds likeCount and likeCountReal as Strings behind accessors, plus topicStatus as a public
 * field read directly; nothing here relates or validates the three values.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class TopicDetailLikeRespModel extends ResponseModel {
    private String likeCount;
    private String likeCountReal;
    public String topicStatus;

    public String getLikeCount() {
        return this.likeCount;
    }

    public String getLikeCountReal() {
        return this.likeCountReal;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }
}
