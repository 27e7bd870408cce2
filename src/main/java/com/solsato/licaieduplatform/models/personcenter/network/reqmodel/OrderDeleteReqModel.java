/*
 * Request model that holds order, refund and cancellation ids together with payment fields. The
 * private fields go through getters and setters. The bank, bankNum and idCard fields are public
 * with no accessors, so callers read or assign them directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class OrderDeleteReqModel extends BaseRequestModel {
    private String orderId;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getItemIds.
     */
    private List<String> itemIds;
    private String orderAttr;
    private String refundCause;
    //1. 退款申请，2. 退款申请成功，3. 退款申请驳回,4订单退款成功
    private String type;
    /**
     * 订单退款成功,后台返回的退款id
     */
    private String refundId;
    //订单没有支付时, 删除订单
    private String cancelOrderId;
    /**
     * 订单支付时, 选择银行id
     */
    public String bank;
    /**
     * 订单支付时, 银行卡号
     */
    public String bankNum;
    /**
     * 订单支付时, 身份证号码
     */
    public String idCard;

    public String getOrderId() {
        return orderId;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderAttr() {
        return orderAttr;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public void setOrderAttr(String orderAttr) {
        this.orderAttr = orderAttr;
    }

    public String getRefundCause() {
        return refundCause;
    }

    public void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }
}
