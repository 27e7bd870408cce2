/*
 * Request model with one public order id field, set by direct assignment.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class PayCheckReqModel extends BaseRequestModel {

    /** 订单id */
    public String orderId;
}
