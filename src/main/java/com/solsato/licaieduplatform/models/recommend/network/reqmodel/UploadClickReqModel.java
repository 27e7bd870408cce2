/*
 * Carries the advId and type strings for a click upload; both are set through setters and cannot
 * be read back here.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class UploadClickReqModel extends BaseRequestModel {
    private String advId;
    private String type;

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
