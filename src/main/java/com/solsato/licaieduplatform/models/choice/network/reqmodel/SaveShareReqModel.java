/*
 * Carries one news-item id string for a share-saving request. The value is stored and returned
 * unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:獲取資訊分享參數實體類
 */

public class SaveShareReqModel extends BaseRequestModel {
    private String zxId;   //资讯ID

    public String getZxId() {
        return zxId;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
