/*
 * BaseRequestModel plus one itemId string, which stays null until the caller provides it.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 必修课申报提示请求
 */
public class DeclareInfoReqModel extends BaseRequestModel {

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
