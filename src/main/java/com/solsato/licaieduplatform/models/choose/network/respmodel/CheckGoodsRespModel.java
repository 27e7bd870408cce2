/*
 * Result of the pre-purchase check: a check status, an order ID, a payStatus code compared as
 * text, and a list of CheckAlertsRespModel popups that stays null until assigned.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * <p>
 * 购买前置检查 服务响应Model
 */
public class CheckGoodsRespModel extends ResponseModel {

    public List<CheckAlertsRespModel> alerts;// 弹出框列表
    public String checkResult;// 购买前置检查状态
    public String orderId;// 订单ID
    public String payStatus;//按钮状态描述（可购买：100，已购买：1001,不可购买：1002，不可使用学分对碰，学分不足：1003，不可退费：1004，不可跨级：1005，商品失效：1007，仅限企业采购：1011，库存不足：1012，完善资料：1020，系统缺省错误：1099，）

}
