/*
 * Request model holding an order id, a refund id and a cancellation order id as strings. Each
 * setter works on its own and nothing requires any particular one, so any of the three may stay
 * null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class OrderRefundReqInfoModel extends BaseRequestModel {

    private String orderId;
    private String refundId;
    /**
     * 订单没有支付时, 退款订单
     */
    private String cancelOrderId;

    public String getOrderId() {
        return orderId;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }
}
