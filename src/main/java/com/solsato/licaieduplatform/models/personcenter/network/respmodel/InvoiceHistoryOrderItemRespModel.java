/*
 * Holds a goods id and a goods name as Strings for one order entry; the accessors getGooodsId and
 * setGooodsId follow the field's spelling exactly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class InvoiceHistoryOrderItemRespModel extends ResponseModel {
    private String gooodsId;
    private String goodsName;

    public String getGooodsId() {
        return gooodsId;
    }

    public void setGooodsId(String gooodsId) {
        this.gooodsId = gooodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
