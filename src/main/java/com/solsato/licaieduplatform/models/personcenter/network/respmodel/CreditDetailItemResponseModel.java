/*
 * Carries one credit detail entry as three strings: title, time and credit amount. Each is stored
 * and returned unchanged by its getter and setter, with no parsing or validation.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述 学币详细
 */
public class CreditDetailItemResponseModel extends ResponseModel {
    /**
     * Kept as a string, so any arithmetic on the amount must parse it first, and a value never set
     * stays null.
     */
    private String creditNum;
    private String time;
    private String title;

    public String getCreditNum() {
        return creditNum;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setCreditNum(String creditNum) {
        this.creditNum = creditNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
