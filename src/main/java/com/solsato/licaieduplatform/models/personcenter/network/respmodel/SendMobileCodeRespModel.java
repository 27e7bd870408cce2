/*
 * A reply model holding two strings, msg and shouImgCodeView, on top of ResponseModel's own state.
 * The accessors store and return them unchanged with no checks, so either may be null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SendMobileCodeRespModel extends ResponseModel {
    private String msg;
    private String shouImgCodeView;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShouImgCodeView() {
        return shouImgCodeView;
    }

    public void setShouImgCodeView(String shouImgCodeView) {
        this.shouImgCodeView = shouImgCodeView;
    }
}
