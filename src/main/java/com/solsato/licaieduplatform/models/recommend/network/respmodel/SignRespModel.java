/*
 * Holds the result of a sign-in or registration request as two strings that can only be read back
 * through getters; nothing in the class sets them.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 签到/报名结果：type 为 "1" 表示成功，"0" 时显示 msg
 */
public class SignRespModel extends ResponseModel {
    private String type;
    private String msg;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
