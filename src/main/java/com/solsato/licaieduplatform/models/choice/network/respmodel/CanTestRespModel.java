/*
 * Carries five text fields, including a canTest flag, button text, a detail link and an error
 * message, each behind a plain getter and setter with no checks.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CanTestRespModel extends ResponseModel {
    private String btnTxt;
    /**
     * This value is stored as a string, not a boolean, so callers decide by comparing text and
     * must handle null as a separate case. isAgedness follows the same pattern.
     */
    private String canTest;
    private String detailUrl;
    private String errorMessage;
    private String isAgedness;

    public String getBtnTxt() {
        return btnTxt;
    }

    public String getCanTest() {
        return canTest;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getIsAgedness() {
        return isAgedness;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setCanTest(String canTest) {
        this.canTest = canTest;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIsAgedness(String isAgedness) {
        this.isAgedness = isAgedness;
    }
}
