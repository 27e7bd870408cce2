/*
 * Public String fields for a CFP product's state: order ID, pay and add-to-cart status codes, CPB
 * and buy-now flags held as text "true"/"false", a detail URL, and two title strings.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 获取当前CFP状态信息 响应Model
 */
public class CFPGoodsStatusRespModel extends ResponseModel {

    public String orderId;// 订单ID
    public String payStatus;//按钮状态描述（可购买：100，已购买：1500，不可购买：1002，未登陆：1004）
    public String addCartStatus;//加入购物车（”100”：可做此操作，”1001”不能做此操作）
    public String isCPB;    //通过CPB平台购买（true：可购买，false：不可加购买）
    public String buyNowStatus;//查看详情（true：可购买，false：不可购买）



    public String detailUrl;// 立即备考URL

    public String addCartStatusTitle;
    public String buyNowStatusTitle;


}
