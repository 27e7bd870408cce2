/*
 * Plain request body with a numeric type, a value and a vcode, each read and written through its
 * own getter and setter and sent along with what BaseRequestModel carries.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AccountFindListReqModel extends BaseRequestModel {
    private int type;
    private String value;
    private String vcode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
