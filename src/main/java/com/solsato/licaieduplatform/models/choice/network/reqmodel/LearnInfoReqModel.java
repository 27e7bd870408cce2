/*
 * Keyed by goodsId rather than itemId; that single field is null until assigned.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 根据商品id获取课程信息
 */
public class LearnInfoReqModel extends BaseRequestModel {

    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
