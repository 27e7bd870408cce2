/*
 * Adds only a type string to BaseRequestModel, null until the caller sets it.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 必修课申报请求
 */
public class DeclareReqModel extends BaseRequestModel {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
