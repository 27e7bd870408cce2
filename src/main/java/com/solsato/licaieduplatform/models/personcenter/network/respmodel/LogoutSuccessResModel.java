/*
 * Carries one public text field, successTip, read and written directly without accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 成功注销
 **/
public class LogoutSuccessResModel extends ResponseModel {
    public String successTip;
}
