/*
 * Holds couponId and orderState as public strings; ExistGoodsBaseRespModel keeps its orderState as
 * an int instead.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ExistGoodsRenewRespModel extends ResponseModel {
    /**
     * 描述:优惠券id
     */
    public String couponId;
    /**
     * 描述:订单状态
     */
    public String orderState;
}
