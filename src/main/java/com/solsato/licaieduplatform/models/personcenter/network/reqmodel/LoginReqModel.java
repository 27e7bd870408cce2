/*
 * Gathers login input: login type, name, password, mobile, verification value, nickname, country
 * code, an optional MergeAccountReqModel and a few extra strings. Every accessor stores its value
 * as given except setCode, which makes sure the calling code carries a plus sign and falls back to
 * +86. itemId and parents are public fields without accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import android.text.TextUtils;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 请求登陆model
 */
public class LoginReqModel extends BaseRequestModel {

    /**
     * 0:手机号(username:手机号,password:验证码)
     * 1:微信(username:UNIONID,password:微信访问令牌)
     * 2:QQ(username:UNIONID,password:QQtoken)
     * 3:用户名
     */
    private String loginType;
    // 用户手机号或者用户名
    private String uname;
    // 密码
    private String upassword;
    // 微信unionld 或者手机号
    private String mobile;
    // 微信或者QQ token
    private String vcode;
    // nickName可为空
    private String nickName;
    //国家区号(如：+86)
    private String code;
    //账户信息(登陆成功后，用于合并账户)
    private MergeAccountReqModel mergeAccount;

    public String itemId;
    public String parents;
    private String name_new;
    private String mobile_new;
    private String pageEntry;

    /**
     * Returns null, not +86, when setCode has never been called, because the default is applied
     * only inside setCode.
     */
    public String getCode() {
        return code;
    }

    public String getLoginType() {
        return loginType;
    }

    public MergeAccountReqModel getMergeAccount() {
        return mergeAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_new() {
        return mobile_new;
    }

    public String getName_new() {
        return name_new;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPageEntry() {
        return pageEntry;
    }

    public String getUname() {
        return uname;
    }

    public String getUpassword() {
        return upassword;
    }

    public String getVcode() {
        return vcode;
    }

    /**
     * TextUtils.isEmpty is true for null or zero-length input, which yields +86. A value that
     * already contains + anywhere is kept as is. Anything else gets + prefixed, so 86 becomes +86
     * while +852 stays +852.
     */
    public void setCode(String code) {
        if (TextUtils.isEmpty(code)) {
            this.code = "+86";
        } else if (code.contains("+"))
            this.code = code;
        else
            this.code = "+" + code;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setMergeAccount(MergeAccountReqModel mergeAccount) {
        this.mergeAccount = mergeAccount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_new(String mobile_new) {
        this.mobile_new = mobile_new;
    }

    public void setName_new(String name_new) {
        this.name_new = name_new;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPageEntry(String pageEntry) {
        this.pageEntry = pageEntry;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUpassword(String upassword) {
        this.upassword = upassword;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
