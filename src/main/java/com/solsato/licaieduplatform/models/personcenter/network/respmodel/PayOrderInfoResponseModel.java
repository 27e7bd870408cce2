/*
 * Holds a payInfo string, the cancel and order ids, a needMail flag and one boolean, each behind a
 * trivial get and set pair.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PayOrderInfoResponseModel extends ResponseModel {
    private String payInfo;
    private String cancelOrderId;
    private String orderID;
    /**
     * A String, not a boolean, and null until set.
     */
    private String needMail;
    /**
     * The field is named isPayByPoint, but its accessors isPayByPoint and setPayByPoint follow the
     * bean pattern for a property named payByPoint. A mapper reading fields and one reading
     * accessors therefore see different names. The field defaults to false.
     */
    private boolean isPayByPoint;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getNeedMail() {
        return needMail;
    }

    public void setNeedMail(String needMail) {
        this.needMail = needMail;
    }

    public boolean isPayByPoint() {
        return isPayByPoint;
    }

    public void setPayByPoint(boolean payByPoint) {
        isPayByPoint = payByPoint;
    }
}
