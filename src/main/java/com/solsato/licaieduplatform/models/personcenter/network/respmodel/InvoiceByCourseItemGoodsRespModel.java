/*
 * Describes one invoiceable course item with ids, name, prices and two selection states. The
 * first, isCheck, is a boolean that starts false and is read and written through isCheck() and
 * setCheck. The second, isSelect, is a string that defaults to "1". The remaining fields are plain
 * strings plus an int id.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述 发票课程
 */
public class InvoiceByCourseItemGoodsRespModel extends ResponseModel {
    private String canSplitInvoice;
    private String goodsName;
    private String gooodsId;
    /**
     * Defaults to 0 if it is never set.
     */
    private int id;
    private String invoicePay;
    /**
     * Starts false on every new instance and changes only through setCheck.
     */
    private boolean isCheck = false;
    /**
     * Defaults to "1", which its comment defines as not applicable, so an item whose value is
     * never set stays unselectable.
     */
    private String isSelect = "1";//是否可申请 0：可以申请，1：不可以申请
    private String price;

    public String getCanSplitInvoice() {
        return canSplitInvoice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGooodsId() {
        return gooodsId;
    }

    public int getId() {
        return id;
    }

    public String getInvoicePay() {
        return invoicePay;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCanSplitInvoice(String canSplitInvoice) {
        this.canSplitInvoice = canSplitInvoice;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGooodsId(String gooodsId) {
        this.gooodsId = gooodsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoicePay(String invoicePay) {
        this.invoicePay = invoicePay;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
