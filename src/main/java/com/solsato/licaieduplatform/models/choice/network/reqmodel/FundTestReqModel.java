/*
 * Parameters for a test request: a goods id, an item type, parents, a region and uids. All are
 * text and stay null until set.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.模拟测试
 */
public class FundTestReqModel extends BaseRequestModel {

    /**
     * Uses goodsId where CourseTestReqModel uses itemId. The two classes are separate and share
     * nothing beyond BaseRequestModel, so a change to one does not reach the other.
     */
    private String goodsId;
    private String itemType;
    private String parents;
    private String region;
    private String uids;

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getUids() {
        return uids;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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
