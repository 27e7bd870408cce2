/*
 * Adds only itemId to BaseRequestModel; it defaults to null until the setter is called.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 直播课程首页信息请求
 */
public class LiveInfoReqModel extends BaseRequestModel {

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
