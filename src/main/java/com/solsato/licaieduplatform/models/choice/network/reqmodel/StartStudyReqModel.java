/*
 * Holds the order id and user id strings for the request that opens study access for a student.
 * Both start null and are stored exactly as given.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:开通学员请求参数
 */

public class StartStudyReqModel extends BaseRequestModel{
    private String orderId; //订单ID
    private String uids;    //用户ID

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
