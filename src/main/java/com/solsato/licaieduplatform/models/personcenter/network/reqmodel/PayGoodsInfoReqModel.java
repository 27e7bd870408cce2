/*
 * Request model holding item id, item type, region and parents strings, all null until set and
 * returned unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class PayGoodsInfoReqModel extends BaseRequestModel {

    private String itemId;
    // 1.视频 2.信用商品 3.直播 4.授课包 6学分
    private String itemType;
    private String region;
    private String parents;

    /**
     * This empty constructor adds nothing beyond the implicit one, so every field stays null until
     * set.
     */
    public PayGoodsInfoReqModel() {

    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getRegion() {
        return region;
    }

    public String getParents() {
        return parents;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
