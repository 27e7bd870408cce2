/*
 * Request model holding order, goods, item, region, parents and class id strings, each null until
 * its setter runs. The classId accessors sit after the others but behave the same way. No setter
 * checks or links the fields.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class PaySuceessReqModel extends BaseRequestModel {

    private String orderId;
    private String goodsId;
    private String region;
    private String itemId;
    // 2购买集合包（未改造），3单体商品样品，
    private String parents;
    private String classId;

    /**
     * An empty constructor with no effect beyond the default, so the fields start null.
     */
    public PaySuceessReqModel() {

    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getRegion() {
        return region;
    }

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
