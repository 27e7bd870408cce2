/*
 * Carries one page of new-message items with a current-page marker, a type and an id, as a bean of
 * plain getters and setters. No field is checked or derived, and the list reference passes through
 * unchanged in both directions.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MessageNewListRespModel extends ResponseModel {
    /**
     * Kept as a string rather than an int, so a page number must be parsed by the reader. It is
     * null until set.
     */
    private String currentPage;
    private String forCache;
    private int id;
    /**
     * Null until setList runs, and it may also be empty, so readers should check both.
     */
    private List<MessageNewItemRespModel> list;
    private String type;

    public MessageNewListRespModel() {
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    public String getForCache() {
        return this.forCache;
    }

    public int getId() {
        return this.id;
    }

    public List<MessageNewItemRespModel> getList() {
        return this.list;
    }

    public String getType() {
        return this.type;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<MessageNewItemRespModel> list) {
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }
}
