/*
 * Request model pairing the uids string with an order id. Both start null, the setters store them
 * without checks, and the getters return them unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class PaymentConfirmationReqModel extends BaseRequestModel {

    /** 用户id */
    private String uids;
    /** 订单id */
    private String orderID;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
