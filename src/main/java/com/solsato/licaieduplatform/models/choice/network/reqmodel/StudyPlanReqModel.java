/*
 * Keyed by goodsId alone on top of BaseRequestModel; the field is null until it is set.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 学习计划/学习进度请求
 */
public class StudyPlanReqModel extends BaseRequestModel {

    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
