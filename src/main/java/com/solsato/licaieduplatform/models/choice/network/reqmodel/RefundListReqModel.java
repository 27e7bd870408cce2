/*
 * Carries the single user id string used to request a refund list. It starts null until set.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:获取退款列表请求参数
 */
public class RefundListReqModel extends BaseRequestModel {
    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

}
