/*
 * Holds the item id used to fetch the practice-and-exam entry parameters; the id can be set but
 * not read back here.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *获取练考界面的总入口参数的请求参数模型
 */
public class EntranceReqModel extends BaseRequestModel {
    private String itemId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
