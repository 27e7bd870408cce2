/*
 * Price check response for an item: the item id, its original price and its price, all strings
 * behind plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description:检查购买金额 返回model.
 */
public class CheckPriceRespModel extends ResponseModel {
    private String itemId;
    private String orgPrice;
    /**
     * The prices are strings, so comparing or subtracting orgPrice and price needs parsing first.
     */
    private String price;

    public String getItemId() {
        return itemId;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
