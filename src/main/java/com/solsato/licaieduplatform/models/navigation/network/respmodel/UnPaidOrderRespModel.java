/*
 * Response data for an unpaid order: an order number, a goods name and a two-character region
 * code, each with a getter and setter, plus a public num string.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class UnPaidOrderRespModel extends ResponseModel {
    private String orderID;//订单编号
    private String goodsName;//课程名称
    /**
     * Held as a String so that codes like 00 and 01 keep their leading zero, which an int would
     * drop.
     */
    private String region;//浮层展示 00 (state = 1 10分钟内) 01 (state=0 全天且无订单) 10 (state = 1 10分钟外) 11 (state = 0 非全天)
    public String num;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
