/*
 * Models an invoice application response with two String ids and a list of its own type, so each
 * element of invoiceResults can carry its own ids and its own nested list.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ApplicationInvoiceRespModel extends ResponseModel {
    private String returnId;
    private String invoiceId;
    /**
     * Null when no results were set, so callers iterating it need a null check first.
     */
    private List<ApplicationInvoiceRespModel> invoiceResults;

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public List<ApplicationInvoiceRespModel> getInvoiceResults() {
        return invoiceResults;
    }

    public void setInvoiceResults(List<ApplicationInvoiceRespModel> invoiceResults) {
        this.invoiceResults = invoiceResults;
    }
}
