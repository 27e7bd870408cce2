/*
 * Describes one invoice history entry through seven private String fields, each with a getter and
 * setter that store and return values unchanged. Every field, including actualPay and dataTime, is
 * text, so sorting, summing or date handling needs parsing by the caller.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class InvoiceHistoryItemRespModel extends ResponseModel {
    private String invoiceId;
    private String title;
    /**
     * state and stateName are independent fields, and setting one never updates the other, so a
     * caller changing the state has to set both to keep them in step.
     */
    private String state;
    private String stateName;
    private String actualPay;
    private String dataTime;
    private String invoiceTypeName;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getActualPay() {
        return actualPay;
    }

    public void setActualPay(String actualPay) {
        this.actualPay = actualPay;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }
}
