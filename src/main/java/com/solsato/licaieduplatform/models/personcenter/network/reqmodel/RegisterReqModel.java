/*
 * Request model holding mobile, password, verification code, certificate number and nickname. The
 * setters store values exactly as given and do no encryption themselves. Any value marked as
 * needing encryption therefore has to be transformed before its setter is called.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class RegisterReqModel extends BaseRequestModel {

    /** 用户手机号（需加密） */
    private String mobile;
    /** 密码（需加密） */
    private String upassword;
    /** 注册时用户获到验证码 */
    private String vcode;
    /** 证件号码（需加密） */
    private String certificateNum;
    /**
     * 昵称，alert提示选填这里必须传
     */
    private String nickName;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUpassword() {
        return upassword;
    }

    public void setUpassword(String upassword) {
        this.upassword = upassword;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
