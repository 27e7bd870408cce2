package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CouponListItemRespModel extends ResponseModel {
    public String title;//优惠券标题
    /**
     * price is a String. Parse it before adding coupon amounts.
     */
    public String price;//优惠券金额
    public String priceLimit;//优惠券适用课程
    public String time;//优惠券有效时间
    public String couponId;//优惠券ID
    public String useLimit;//优惠券使用条件
    public String usedType;//优惠券使用状态 1可用  2未生效  3已过期  4已使用
    public String explain;//优惠券使用说明
    /**
     * 以上来自于服务器
     */
    public boolean isExpalin;//是否展开说明
    /**
     * Like isExpalin, this is local state kept on the client and starts false.
     */
    public boolean isCheck;//是否选择
}
