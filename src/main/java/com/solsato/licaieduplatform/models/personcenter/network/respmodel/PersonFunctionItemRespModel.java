/*
 * Describes one entry in a personal function list: an int image id and an image URL, a title, a
 * login flag, a target class name, a target URL, a type and a public hint text. None of these
 * values is checked or converted.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PersonFunctionItemRespModel extends ResponseModel {
    /**
     * Defaults to 0 when unset. The String imgUrl is a separate source, and nothing here says
     * which one to prefer.
     */
    private int imgId;
    private String imgUrl;
    /**
     * A String flag, null when absent, so compare it with a constant's equals.
     */
    private String needLogin;
    private String title;
    /**
     * Public, but also behind getTurnClassName and setTurnClassName. Both reach the same field.
     */
    public String turnClassName;
    private String turnUrl;
    private String type;
    // 提示的文字
    public String numDesc;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTurnClassName() {
        return turnClassName;
    }

    public void setTurnClassName(String turnClassName) {
        this.turnClassName = turnClassName;
    }

    public String getTurnUrl() {
        return turnUrl;
    }

    public void setTurnUrl(String turnUrl) {
        this.turnUrl = turnUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
