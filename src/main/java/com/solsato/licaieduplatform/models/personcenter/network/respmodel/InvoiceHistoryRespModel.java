/*
 * Holds one page of invoice history: a list of order entries plus paging and caching strings,
 * passed through plain accessors with no logic.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * ---------------- 发票历史 ------------
 */


public class InvoiceHistoryRespModel extends ResponseModel {

    private String forCache;
    private int id;
    /**
     * This element type is also the element type of InvoiceMutiRespModel's public list.
     */
    private List<InvoiceHistoryItemRespModel> orders;
    /**
     * The page number is kept as a string, so callers must parse it before doing any arithmetic
     * with it.
     */
    private String pageNum;
    private String uids;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<InvoiceHistoryItemRespModel> getOrders() {
        return orders;
    }

    public String getPageNum() {
        return pageNum;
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

    public void setOrders(List<InvoiceHistoryItemRespModel> orders) {
        this.orders = orders;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
