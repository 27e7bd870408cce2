/*
 * Represents one order within an invoice history detail: its id, order number, order info text and
 * goods list. It appears as an element of the list in InvoiceHistoryInfoBaseRespModel, and its
 * values pass through plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * ---------------- 发票历史详情订单 ------------
 */


public class InvoiceHistoryOrderRespModel extends ResponseModel {
    /**
     * Null until it is set. The getter hands back the stored list itself, so any change made
     * through it alters this model.
     */
    private List<InvoiceHistoryOrderItemRespModel> goodsList;
    private int id;
    private String orderInfo;
    private String orderNumber;

    public List<InvoiceHistoryOrderItemRespModel> getGoodsList() {
        return goodsList;
    }

    public int getId() {
        return id;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setGoodsList(List<InvoiceHistoryOrderItemRespModel> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
