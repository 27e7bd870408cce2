/*
 * Carries one advertisement id string for an ad-saving request. The value is stored and returned
 * unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:广告保存请求参数实体类
 */

public class SaveAdReqModel extends BaseRequestModel {

    private String advId;   //广告Id

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }
}
