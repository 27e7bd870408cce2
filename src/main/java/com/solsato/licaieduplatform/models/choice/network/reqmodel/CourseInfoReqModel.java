/*
 * Extends BaseRequestModel with itemId alone; the value is null until set by the caller.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 课程详情请求
 */
public class CourseInfoReqModel extends BaseRequestModel {

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
