/*
 * Wraps a list of message items with an id and two string fields as a mutable bean. Getters return
 * the stored references and setters replace them without copying or checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MessageRespModel extends ResponseModel {
    private String forCache;
    private int id;
    /**
     * Null until setList is called, so iterating getList needs a null check.
     */
    private List<MessageItemRespModel> list;
    private String uids;

    public MessageRespModel() {
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<MessageItemRespModel> getList() {
        return list;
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

    public void setList(List<MessageItemRespModel> list) {
        this.list = list;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
