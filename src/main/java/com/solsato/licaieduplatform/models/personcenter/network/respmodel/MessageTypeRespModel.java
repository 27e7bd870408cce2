/*
 * Holds a page of message-type items together with paging, type and id values. Every accessor is a
 * direct field read or write, so the object has no rules of its own beyond Java defaults: null for
 * strings and the list, 0 for id.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MessageTypeRespModel extends ResponseModel {
    private String forCache;
    private int id;
    /**
     * Named messageList, unlike the list fields of the other message models. getMessageList
     * returns the same instance that was set.
     */
    private List<MessageTypeItemRespModel> messageList;
    /**
     * A string page number that nothing here parses or bounds.
     */
    private String pageNum;
    private String type;
    private String uids;

    public MessageTypeRespModel() {
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<MessageTypeItemRespModel> getMessageList() {
        return messageList;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getType() {
        return type;
    }

    public String getUids() {
        return uids;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageList(List<MessageTypeItemRespModel> messageList) {
        this.messageList = messageList;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
