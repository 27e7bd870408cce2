/*
 * Response to a purchase request: a current status, an order ID, a payStatus code with its display
 * title, and a list of CheckAlertsRespModel popups that is null until assigned.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * <p>
 * 商品购买 服务响应Model
 */
public class GoodsBuyRespModel extends ResponseModel {

    public String status;// 当前状态
    public String orderId;// 订单id
    public String payStatus;// 状态码
    public String payStatusTitle; // 状态码提示
    public List<CheckAlertsRespModel> alerts; // 弹出框列表

}
