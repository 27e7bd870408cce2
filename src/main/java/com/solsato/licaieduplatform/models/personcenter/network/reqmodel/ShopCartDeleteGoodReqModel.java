/*
 * Entry describing one item by item id, parents and region. It extends RequestModel from the base
 * framework rather than BaseRequestModel. It is the element type of both the goods list in
 * ShopCarDeleteReqModel and the clearList in PlayHistoryDeleteReqModel.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public class ShopCartDeleteGoodReqModel extends RequestModel {
    private String itemId;
    private String parents;
    //上课地址的id
    private String region;

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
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
}
