package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *			产品
 */
public class FillOrderItemReqModel extends BaseRequestModel {

	// 产品Id
	public String itemId;
	// 科目Id
	public String parents;
}
