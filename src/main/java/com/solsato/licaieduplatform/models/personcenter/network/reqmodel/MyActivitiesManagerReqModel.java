/*
 * Request model holding one item id and one refund cause. Both are plain strings that stay null
 * until their setters run, and the getters return them unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class MyActivitiesManagerReqModel extends BaseRequestModel {

    private String itemId;
    private String refundCause;

    public String getItemId() {
        return itemId;
    }

    public String getRefundCause() {
        return refundCause;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }
}
