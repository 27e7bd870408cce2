/*
 * Request parameters for the face-to-face course detail screen. goodsId is a public field assigned
 * directly, while the other values go through setters. Of those, only itemId has a getter, so it
 * is the one value callers can read back.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 面授课详情界面 网络请求参数模型
 */
public class FaceDetailReqModel extends BaseRequestModel {
    public String goodsId;
    private String itemId;
    private String parents;
    private String region;
    private String uids;

    public String getItemId() {
        return itemId;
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
