/*
 * Pairs a goods id with a product code, both as text behind plain accessors; each reads null until
 * its setter is called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class BuyGoodsInfoItemRespModel extends ResponseModel {
    private String goodsId;
    private String proCode;

    public String getGoodsId() {
        return goodsId;
    }

    public String getProCode() {
        return proCode;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }
}
