/*
 * Carries the item id and uids for signing up for a face-to-face course or its exam; both are
 * write-only here.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 面授课程报名或报名准考，网络请求参数
 */
public class FaceSignUpReqModel extends BaseRequestModel {
    private String itemId;
    private String uids;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
