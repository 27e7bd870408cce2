/*
 * Holds order id and goods id lists, plus a public businessID and a nullable Boolean flag.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.ArrayList;

/**
 * 根据订单Id和课程id，分别获取每个课程的发票类型
 */
public class InvoiceTypeReqModel extends BaseRequestModel {

    private ArrayList<String> orderId;
    private ArrayList<String> goodsId;
    public String businessID;
    public Boolean isIonvoiceType;

    public ArrayList<String> getGoodsId() {
        return goodsId;
    }

    /**
     * Returns a Boolean object, so the result is null until a value is set. Unboxing that null
     * into a boolean throws NullPointerException.
     */
    public Boolean getIonvoiceType() {
        return isIonvoiceType;
    }

    public ArrayList<String> getOrderId() {
        return orderId;
    }

    public void setGoodsId(ArrayList<String> goodsId) {
        this.goodsId = goodsId;
    }

    public void setIonvoiceType(Boolean ionvoiceType) {
        isIonvoiceType = ionvoiceType;
    }

    public void setOrderId(ArrayList<String> orderId) {
        this.orderId = orderId;
    }
}
