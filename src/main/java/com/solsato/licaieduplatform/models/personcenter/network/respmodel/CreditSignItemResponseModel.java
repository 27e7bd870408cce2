/*
 * Describes one day in the sign-in list with date, sign day, sign status and integral amount
 * strings, each kept unchanged. Instances are the elements of CreditSignBaseResponseModel's sign
 * list.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述 学币签到日期列表
 */
public class CreditSignItemResponseModel extends ResponseModel {
    private String date;
    private String integralNum;
    private String signDay;
    /**
     * Independent of the parent model's signStatus, so setting one leaves the other as it was.
     */
    private String signStatus;

    public String getDate() {
        return date;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getSignDay() {
        return signDay;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }
}
