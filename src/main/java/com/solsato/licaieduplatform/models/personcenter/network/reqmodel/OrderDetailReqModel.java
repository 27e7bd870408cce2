/*
 * Request model holding an order id, the uids string and a region, all null until set. Each getter
 * returns the stored value as is, with no checks or defaults.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class OrderDetailReqModel extends BaseRequestModel {

    private String orderID;
    private String uids;
    private String region;

    public String getOrderID() {
        return orderID;
    }

    public String getUids() {
        return uids;
    }

    public String getRegion() {
        return region;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
