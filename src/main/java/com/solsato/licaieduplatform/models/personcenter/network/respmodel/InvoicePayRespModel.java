/*
 * Carries an invoice amount and a split-invoice flag through plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * ---------------- 获取发票金额 ------------
 */


public class InvoicePayRespModel extends ResponseModel {

    private String canSplitInvoice;
    /**
     * Because this is a boxed Double, it is null when unset, and unboxing it into a double then
     * throws NullPointerException.
     */
    private Double invoicePay;

    public String getCanSplitInvoice() {
        return canSplitInvoice;
    }

    public Double getInvoicePay() {
        return invoicePay;
    }

    public void setCanSplitInvoice(String canSplitInvoice) {
        this.canSplitInvoice = canSplitInvoice;
    }

    public void setInvoicePay(Double invoicePay) {
        this.invoicePay = invoicePay;
    }
}
