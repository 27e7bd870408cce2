/*
 * Request body with uids, a page number, an order id and an item id, all kept as strings and null
 * until set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class InvoiceHistoryReqModel extends BaseRequestModel {
    private String uids;
    /**
     * A String, so callers pass the page index as text; null means no page was set.
     */
    private String pageNum;
    private String orderId;
    private String itemId;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
