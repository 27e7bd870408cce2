/*
 * Holds three strings, addressId, itemId and username, each with a getter and setter that store
 * and return the value unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class ConfirmCertificateAddressReqModel extends BaseRequestModel {

    /**
     * Unlike ConfirmAddressReqModel, this request has no uids field, so username is the only
     * user-related value it carries.
     */
    private String addressId;
    private String itemId;
    private String username;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
