/*
 * Holds one public string field, set and read directly and null until assigned.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *		注销请求model
 */
public class LogoutReqModel extends BaseRequestModel {
	public String deviceDns;
}
