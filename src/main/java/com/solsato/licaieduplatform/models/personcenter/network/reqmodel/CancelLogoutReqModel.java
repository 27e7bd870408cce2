/*
 * Request object with a single public mobile field and no accessors or checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 取消注销的入参
 */
public class CancelLogoutReqModel extends BaseRequestModel {

    public String mobile;//用户手机号
}
