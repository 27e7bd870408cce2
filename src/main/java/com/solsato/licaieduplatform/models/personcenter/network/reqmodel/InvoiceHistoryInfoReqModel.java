/*
 * Holds four private strings, a user id, an invoice id, a return id and an email. Each is exposed
 * through a getter and setter that store and return the value unchanged, with null allowed.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 发票详情
 */
public class InvoiceHistoryInfoReqModel extends BaseRequestModel {

    private String uids;
    private String invoiceId;
    private String returnId;
    private String email;

    public String getEmail() {
        return email;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getReturnId() {
        return returnId;
    }

    public String getUids() {
        return uids;
    }

    /**
     * No format check is done on the email here.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
