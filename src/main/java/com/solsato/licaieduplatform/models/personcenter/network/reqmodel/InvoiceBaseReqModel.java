/*
 * Carries only a user id string, stored and returned unchanged through one getter and one setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 发票列表
 */
public class InvoiceBaseReqModel extends BaseRequestModel {
    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
