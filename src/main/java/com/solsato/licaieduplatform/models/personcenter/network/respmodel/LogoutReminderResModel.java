/*
 * Carries one public text field, info, read and written directly without accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 注销提醒
 **/
public class LogoutReminderResModel extends ResponseModel {
    public String info;
}
