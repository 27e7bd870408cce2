/*
 * Voucher registration response holding the item id, an int price and a LoginResModel, each behind
 * plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description:使用兑换券注册
 */
public class Coupon extends ResponseModel {
    private String itemId;
    private LoginResModel loginResModel;
    /**
     * price is an int here, unlike the string prices in the other models, and it reads 0 until
     * set.
     */
    private int price;

    public String getItemId() {
        return itemId;
    }

    public LoginResModel getLoginResModel() {
        return loginResModel;
    }

    public int getPrice() {
        return price;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLoginResModel(LoginResModel loginResModel) {
        this.loginResModel = loginResModel;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
