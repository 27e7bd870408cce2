/*
 * Public-field holder for a checkout request: an order id, a list of FillOrderItemReqModel
 * entries, and several String flags and ids. All of them are null until set and are read without
 * accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * 收银台生成订单
 */
public class FillOrderIntentReqModel extends BaseRequestModel {

    public String orderId;
    public List<FillOrderItemReqModel> payList;
    public String intentPath;
    public String orderAttr;
    //来源
    public String fromWhere;
    public String combinationtype;
    //试用Id
    public String testId;
    //最小学习天数
    public String minDay;
    //代表是否是快速购买
    public String isQuickBuy ;

    public String classId;
    //当前位置id
    public String position_id;
    //商品id
    public String goodsId;
}
