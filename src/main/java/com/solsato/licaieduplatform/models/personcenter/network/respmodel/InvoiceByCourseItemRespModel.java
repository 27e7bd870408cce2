/*
 * Holds one course-order row of an invoice response. Each row carries order identifiers, pay
 * amounts, descriptive text and a nested list of goods items, all read and written through plain
 * getters and setters. Two selection fields start with defaults rather than null, so a new row
 * reads as unchecked until a setter changes it.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class InvoiceByCourseItemRespModel extends ResponseModel {
    private String actualPay;
    private String dataTime;
    private String detailCode;
    private String detailDesc;
    private List<InvoiceByCourseItemGoodsRespModel> goodsList;
    private int id;
    /**
     * Because invoicePay is a primitive double, it reads 0.0 when the response omits it, while
     * actualPay keeps the amount as the raw string.
     */
    private double invoicePay;
    private String isSelect;
    private String orderID;
    private String title;
    /**
     * Starts false. The accessors are isCheck() and setCheck(), so JavaBean-style tools see this
     * property as "check" rather than "isCheck".
     */
    private boolean isCheck=false;
    /**
     * This string flag defaults to "0", unlike isSelect, which stays null until it is set.
     */
    private String isOrderCheck="0";

    public String getActualPay() {
        return actualPay;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public List<InvoiceByCourseItemGoodsRespModel> getGoodsList() {
        return goodsList;
    }

    public int getId() {
        return id;
    }

    public double getInvoicePay() {
        return invoicePay;
    }

    public String getIsOrderCheck() {
        return isOrderCheck;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setActualPay(String actualPay) {
        this.actualPay = actualPay;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setGoodsList(List<InvoiceByCourseItemGoodsRespModel> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoicePay(double invoicePay) {
        this.invoicePay = invoicePay;
    }

    public void setIsOrderCheck(String isOrderCheck) {
        this.isOrderCheck = isOrderCheck;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
