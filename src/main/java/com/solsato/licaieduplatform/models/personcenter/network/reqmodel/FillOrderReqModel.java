/*
 * Public-field holder that pairs a goods list of FillOrderItemReqModel with order ids, a type, and
 * coupon and trial strings. Nothing is validated or defaulted.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class FillOrderReqModel extends BaseRequestModel{

	public List<FillOrderItemReqModel> goods;
	public String cancelOrderId;
	public String orderId;
	public String type;
	//是否选过优惠券
	public String isUseCoupon;
	//优惠券id
	public String couponId;
	//试用Id
	public String testId;
	//最小学习天数
	public String minDay;
	public String goodsId;
}
