/*
 * Request body whose private fields are all reached through getter and setter pairs, while itemId
 * alone is a public field without accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class DoMobileCodeReqModel extends BaseRequestModel {
    private String code;
    private String mobile;
    private String email;
    /**
     * An int, so an unset type reads as 0 rather than null, unlike the String fields.
     */
    private int type;
    private String vcode;
    private String uids;
    private String recordUserDeviceToken;
    /**
     * The only field here that callers write by direct assignment; it is null until they do.
     */
    public String itemId;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getRecordUserDeviceToken() {
        return recordUserDeviceToken;
    }

    /**
     * Stored exactly as passed; nothing in this class reads or changes it.
     */
    public void setRecordUserDeviceToken(String recordUserDeviceToken) {
        this.recordUserDeviceToken = recordUserDeviceToken;
    }
}
