/*
 * BaseRequestModel with a single added itemId, null until the caller fills it in.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 小节讲师信息请求
 */
public class SectionTeacherReqModel extends BaseRequestModel {

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
