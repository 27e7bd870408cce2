/*
 * Like request carrying comment and zxId identifiers, the liker's id and nickname, a type and an
 * optional count, all as text.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 知心便利贴： 点赞
 */
public class NewsPraiseReqModel extends BaseRequestModel {
    private String commentId;//评论ID
    /**
     * Held as text, so a count of 12 is set as "12"; leaving it null is allowed, because nothing
     * here requires it.
     */
    private String likeCountReal;//点赞量(选传)
    private String originalUserId;//点赞人ID
    private String originalUserName;//点赞人昵称
    /**
     * A free String; this class defines no allowed values and checks none.
     */
    private String type;//类型
    private String zxId;//主评论或子评论id

    public String getCommentId() {
        return commentId;
    }

    public String getLikeCountReal() {
        return likeCountReal;
    }

    public String getOriginalUserId() {
        return originalUserId;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public String getType() {
        return type;
    }

    public String getZxId() {
        return zxId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
