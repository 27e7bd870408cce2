/*
 * Detail request that needs a commentId and a zxId. Both are stored as given, with no check that
 * either one is set.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 知心便利贴： 详情
 */
public class NewsInfoReqModel extends BaseRequestModel {
    private String commentId; //String	是	评论ID
    private String zxId;//	String	是	主评论或子评论id

    public String getCommentId() {
        return commentId;
    }

    public String getZxId() {
        return zxId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
