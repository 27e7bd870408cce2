/*
 * Field-only holder with no accessors: every value is a public String that is set and read
 * directly, and each is null until assigned.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class ExistGoodsRenewReqModel extends BaseRequestModel {
    public String type;

    public String orderID;

    public String goodsId;

    //是否选过优惠券
    public String isUseCoupon;
    //优惠券id
    public String couponId;
    //试用Id
    public String testId;
    //最小学习天数
    public String minDay;
}
