/*
 * Adds itemId and the boolean faceClass to BaseRequestModel; faceClass defaults to false, so the
 * request sends false unless the caller sets it to true.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 直播课程表/一对一老师安排请求
 */
public class CoursePlanReqModel extends BaseRequestModel {

    private String itemId;
    private boolean faceClass;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean isFaceClass() {
        return faceClass;
    }

    public void setFaceClass(boolean faceClass) {
        this.faceClass = faceClass;
    }
}
