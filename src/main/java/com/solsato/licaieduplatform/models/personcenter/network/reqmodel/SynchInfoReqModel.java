/*
 * Request carrying only the uids string for syncing user info from the server. getUids returns
 * null until setUids is called.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Description: 同步服务器用户信息
 */
public class SynchInfoReqModel extends BaseRequestModel {
    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
