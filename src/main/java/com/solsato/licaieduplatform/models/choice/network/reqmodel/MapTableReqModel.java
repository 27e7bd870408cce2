/*
 * Request with a single uids field, which stays null until setUids is called; the class declares
 * nothing else.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class MapTableReqModel extends BaseRequestModel {

    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
