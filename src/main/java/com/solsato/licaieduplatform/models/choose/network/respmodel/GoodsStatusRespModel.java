/*
 * Response for a product's status: buy-now and add-to-cart codes compared as text such as "100", a
 * CPB flag, an order ID and a pay status.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * <p>
 * 商品状态 服务响应Model
 */
public class GoodsStatusRespModel extends ResponseModel {

    public String buyNowStatus;//立即购买（”100”：可做此操作，”1001”不能做此操作）
    public String addCartStatus;//状态码描述 （”100”：可做此操作，”1001”不能做此操作）
    public String isCPB;
    public String orderId;
    public String payStatus;

}
