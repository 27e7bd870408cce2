/*
 * Holds a mail-style message detail: a list of answer items plus id, paging and reply-count
 * values, all as plain mutable properties. Nothing is validated or converted. Each setter stores
 * the given reference and each getter returns it as is, so callers share the same list instance.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MessageMailDetailRespModel extends ResponseModel {
    /**
     * Null until setAnswers is called. getAnswers hands out this same list, so changes made
     * through it show here.
     */
    private List<MessageMailDetailItemRespModel> answers;
    private String forCache;
    private int id;
    private String itemId;
    /**
     * pageNum and replyCount stay strings, so any numeric use must parse them and handle null or
     * non-numeric text.
     */
    private String pageNum;
    private String replyCount;
    private String uids;

    public MessageMailDetailRespModel() {
    }

    public List<MessageMailDetailItemRespModel> getAnswers() {
        return answers;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getUids() {
        return uids;
    }

    public void setAnswers(List<MessageMailDetailItemRespModel> answers) {
        this.answers = answers;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
