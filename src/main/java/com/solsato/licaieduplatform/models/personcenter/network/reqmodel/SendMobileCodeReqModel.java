/*
 * Request model holding an area code, mobile, email, uids, an int purpose type and a testSuccess
 * flag. Only setCode transforms its input; every other setter stores the value as given.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import android.text.TextUtils;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class SendMobileCodeReqModel extends BaseRequestModel {
    /**
     * 国际区号
     */
    private String code;
    private String mobile;
    /**
     * 1：注册/绑定手机/辅助号码，
     * 2：绑定邮箱，
     * 3：忘记密码-找回登录密码,
     * 4：忘记密码-找回提现密码，
     * 5：忘记密码-找回备用手机号,
     * 6：忘记密码-找回备用邮箱，
     * 7:忘记密码-找回原有邮箱，
     * 8:忘记密码-绑定新邮箱,
     * 9:我的-设置-修改登录密码，
     * 10：我的-设置-修改提现密码，
     * 11：我的-设置-修改辅助号码，
     * 12：我的-设置-修改邮箱
     */
    private int type;
    private String email;
    private String uids;
    //点击发送验证码的时候 传yes，其他时候不传
    private String testSuccess;

    public String getCode() {
        return code;
    }

    public String getTestSuccess() {
        return testSuccess;
    }

    public void setTestSuccess(String testSuccess) {
        this.testSuccess = testSuccess;
    }

    /**
     * Normalizes the area code: null or "" becomes "+86", "852" becomes "+852", and "+852" is
     * kept. A "+" anywhere, as in "86+", leaves the text untouched. getCode returns null if this
     * setter is never called.
     */
    public void setCode(String code) {
        if (TextUtils.isEmpty(code)) {
            this.code = "+86";
        } else if (code.contains("+")) {
            this.code = code;
        } else {
            this.code = "+" + code;
        }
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
