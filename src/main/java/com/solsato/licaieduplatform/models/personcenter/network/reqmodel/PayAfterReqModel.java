/*
 * Request model with one public field, the order number, set by direct assignment.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class PayAfterReqModel extends BaseRequestModel {

    /** 后台生成的订单号 */
    public String orderNum;
}
