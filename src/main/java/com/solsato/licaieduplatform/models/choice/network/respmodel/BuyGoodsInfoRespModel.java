/*
 * Wraps a list of goods-id and product-code pairs; getList returns the stored reference itself, or
 * null if it was never set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class BuyGoodsInfoRespModel extends ResponseModel {

    private List<BuyGoodsInfoItemRespModel> list;

    public List<BuyGoodsInfoItemRespModel> getList() {
        return list;
    }

    public void setList(List<BuyGoodsInfoItemRespModel> list) {
        this.list = list;
    }
}
