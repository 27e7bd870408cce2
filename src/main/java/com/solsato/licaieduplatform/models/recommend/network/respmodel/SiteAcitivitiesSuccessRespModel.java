/*
 * Carries the outcome of a successful registration as three String fields (check state, message
 * and price), each stored and returned unchanged.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description:获取网校活动报名成功信息
 */
public class SiteAcitivitiesSuccessRespModel extends ResponseModel {
    private String checkState;
    private String msg;
    /**
     * Price stays a String, so it must be parsed before any arithmetic.
     */
    private String price;


    public String getCheckState() {
        return checkState;
    }

    public String getMsg() {
        return msg;
    }

    public String getPrice() {
        return price;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
