/*
 * A reply model with a single msg string, which the accessors store and return unchanged; it may
 * be null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SendMobileVoiceCodeRespModel extends ResponseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
