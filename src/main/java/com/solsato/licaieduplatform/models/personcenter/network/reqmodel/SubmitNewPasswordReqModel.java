/*
 * Request body for submitting a new password: a plain holder of seven string fields on top of
 * BaseRequestModel. Callers fill it through the setters and read it back through the getters, with
 * no checks or derived values.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Description: 提交新密码网络请求类.
 */
public class SubmitNewPasswordReqModel extends BaseRequestModel {
    private String mobile;
    /**
     * uids is public, unlike the other fields, so it can be written directly as well as through
     * setUids. Both paths change the same value.
     */
    public String uids;
    private String oldpwd;
    private String newpwd;
    private String region;
    private String email;
    /**
     * Each field stays null until its setter runs, and each getter returns the value unchanged,
     * null included.
     */
    private String certificateNum;

    public String getMobile() {
        return mobile;
    }

    public String getUids() {
        return uids;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public String getRegion() {
        return region;
    }

    public String getEmail() {
        return email;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }
}
