/*
 * Request parameters for the face-to-face course list screen, filled through setters. isBuyOnly
 * and uids can be read back, so list code can check them around a request. Here isBuyOnly is a
 * string, unlike the boolean field of the same name in the special-topic model.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 面授课列表界面 网络请求参数模型
 */
public class FaceListReqModel extends BaseRequestModel {
    private String isBuyOnly;
    private String itemId;
    private String parents;
    private String region;
    private String uids;

    public String getIsBuyOnly() {
        return this.isBuyOnly;
    }

    public String getUids() {
        return this.uids;
    }

    public void setIsBuyOnly(String isBuyOnly) {
        this.isBuyOnly = isBuyOnly;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
