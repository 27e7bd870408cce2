/*
 * Carries only a public list of coupon id strings, which callers assign directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.ArrayList;

public class CouponReceiveReqModel extends BaseRequestModel {

    public ArrayList<String> couponIds;     //优惠券id列表
}
