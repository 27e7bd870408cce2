/*
 * Carries a quick-buy request from a web page: a list of FillOrderItemReqModel, a request-model
 * type reused here inside a response, plus a position id and a combination price parameter. All
 * fields can only be read through getters.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;

import java.util.List;

/**
 * 网页发起的快速购买：商品列表、位置与组合价参数
 */
public class WebToFillOrderRespModel extends ResponseModel {
    private List<FillOrderItemReqModel> list;
    private String position_id;
    private String combinationPriceParam;

    public List<FillOrderItemReqModel> getList() {
        return list;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getCombinationPriceParam() {
        return combinationPriceParam;
    }
}
