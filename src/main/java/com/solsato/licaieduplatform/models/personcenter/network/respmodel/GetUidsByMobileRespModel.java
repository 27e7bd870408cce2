/*
 * Wraps a single uids string behind a getter and setter; it is returned exactly as stored, with no
 * splitting.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class GetUidsByMobileRespModel extends ResponseModel {
    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
