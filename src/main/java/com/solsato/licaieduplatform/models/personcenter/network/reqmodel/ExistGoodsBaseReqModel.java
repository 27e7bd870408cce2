/*
 * Mutable holder for an order-level request: a user id string, a price parameter, an order id and
 * a list of ExistGoodsInfoReqModel entries. The two coupon fields are public and have no
 * accessors, so they are assigned and read directly. Every accessor passes references through
 * without checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class ExistGoodsBaseReqModel extends BaseRequestModel {

    private String uids;
    // 当前combinationprice
    private String combinationPriceParam;
    // 当前订单号
    private String orderId;
    private List<ExistGoodsInfoReqModel> lists;
    //是否选过优惠券
    public String isUseCoupon;
    //优惠券id
    public String couponId;

    public String getCombinationPriceParam() {
        return combinationPriceParam;
    }

    public List<ExistGoodsInfoReqModel> getLists() {
        return lists;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUids() {
        return uids;
    }

    public void setCombinationPriceParam(String combinationPriceParam) {
        this.combinationPriceParam = combinationPriceParam;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear in this model.
     * Null is stored as is.
     */
    public void setLists(List<ExistGoodsInfoReqModel> lists) {
        this.lists = lists;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
