/*
 * Holds one response entry that pairs an int type with a String value; an absent type reads as 0
 * and an absent value as null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class AccountFindListResponseModel extends ResponseModel {
    private int type;
    private String value;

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
}
