/*
 * Carries a code, a mobile number and an int type for a voice code request; the setters store
 * values as given, so any format check on the number must happen before setMobile is called.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class SendMobileVoiceCodeReqModel extends BaseRequestModel {
    private String code;
    private String mobile;
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
