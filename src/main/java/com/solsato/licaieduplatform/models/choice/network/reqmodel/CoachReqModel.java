/*
 * Adds two strings to BaseRequestModel, itemId and proCode, each set separately through its setter
 * and null when the caller skips it.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 辅导资料列表请求
 */
public class CoachReqModel extends BaseRequestModel {

    private String itemId;
    private String proCode;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }
}
