/*
 * Carries the result of an apply-limit check as five String fields on top of ResponseModel, each
 * read and written through a plain getter and setter with no checking or conversion.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SiteAcitivitiesApplyLimitRespModel extends ResponseModel {
    /**
     * Every field here is a String and stays null until its setter runs, so callers compare these
     * values as text.
     */
    private String applyLimit;
    private String isNeedpay;
    private String isInfoSure;
    private String orderId;

    private String isCanApply;

    public String getApplyLimit() {
        return applyLimit;
    }

    public String getIsCanApply() {
        return isCanApply;
    }

    public String getIsInfoSure() {
        return isInfoSure;
    }

    public String getIsNeedpay() {
        return isNeedpay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setApplyLimit(String applyLimit) {
        this.applyLimit = applyLimit;
    }

    public void setIsCanApply(String isCanApply) {
        this.isCanApply = isCanApply;
    }

    public void setIsInfoSure(String isInfoSure) {
        this.isInfoSure = isInfoSure;
    }

    public void setIsNeedpay(String isNeedpay) {
        this.isNeedpay = isNeedpay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
