/*
 * Query holder whose fields are all public and have no accessors: usedType, type, pageNum,
 * orderID, classId and a goods list of OrderDetailsGoodsResponseModel. None of them is checked.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;

import java.util.List;

public class CouponReqModel extends BaseRequestModel{

	/**
	 * 优惠券状态：普通可用 0
				 *其他已用 1
	 */
	public String usedType;
/**
 * 获取方法：自动分发 0
			  其他商城 1
 */
	public String type;
	public String pageNum;
	public String orderID;
	public String classId;
	public List<OrderDetailsGoodsResponseModel> goods;
}
