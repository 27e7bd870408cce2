/*
 * Holds two ArrayList fields of order ids and goods ids. Each is stored and returned as the same
 * list object the caller supplies.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.ArrayList;

/**
 * 申请开票
 */
public class InvoicePayReqModel extends BaseRequestModel {

    private ArrayList<String> orderId;
    private ArrayList<String> goodsId;


    public ArrayList<String> getGoodsId() {
        return goodsId;
    }

    public ArrayList<String> getOrderId() {
        return orderId;
    }

    public void setGoodsId(ArrayList<String> goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Any pairing of orderId and goodsId entries by position is left to the caller.
     */
    public void setOrderId(ArrayList<String> orderId) {
        this.orderId = orderId;
    }
}
