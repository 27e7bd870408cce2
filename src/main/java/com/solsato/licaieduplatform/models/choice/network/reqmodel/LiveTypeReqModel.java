/*
 * Request that carries only uids, a nullable String that is stored and returned unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.公开课 栏目类型
 */
public class LiveTypeReqModel extends BaseRequestModel {

    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
