/*
 * Holds three String identifiers for a refund detail request, each behind a plain getter and
 * setter with no checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class RefundDetailReqModel extends BaseRequestModel {
    private String orderId;
    private String refundId;
    /**
     * Like the other two fields, this stays null unless set, since nothing here assigns a default.
     */
    private String cancelOrderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }
}
