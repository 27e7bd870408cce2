/*
 * Carries the details returned when login fails: a type, content text, a nickname, and the strings
 * combine_website and forgot_pwd_url. All are strings with plain getters and setters.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class LoginFailResModel extends ResponseModel {

    /**
     * The underscore field names carry over into the accessors, for example getForgot_pwd_url, so
     * callers must use that exact spelling.
     */
    private String combine_website;
    private String content;
    private String forgot_pwd_url;
    private String nickName;
    private String type;

    public String getCombine_website() {
        return combine_website;
    }

    public void setCombine_website(String combine_website) {
        this.combine_website = combine_website;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForgot_pwd_url() {
        return forgot_pwd_url;
    }

    public void setForgot_pwd_url(String forgot_pwd_url) {
        this.forgot_pwd_url = forgot_pwd_url;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
