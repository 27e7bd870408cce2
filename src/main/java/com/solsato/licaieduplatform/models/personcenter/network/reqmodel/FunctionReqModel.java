package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *      	功能介绍
 */
public class FunctionReqModel extends BaseRequestModel {
	// 用户Id
	private String uids;

}
