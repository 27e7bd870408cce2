/*
 * Carries five private strings: invoice and return ids, plus express company, tracking number and
 * return cause text. Each field is reached only through its getter and setter, which neither trim
 * nor validate.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 已邮寄发票返还
 */
public class InvoiceReturnReqModel extends BaseRequestModel {

    private String invoiceId;
    private String returnId;
    private String expressName;
    private String expressNum;
    private String returnCause;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getReturnCause() {
        return returnCause;
    }

    public String getReturnId() {
        return returnId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * The cause text is stored exactly as given, including empty or null.
     */
    public void setReturnCause(String returnCause) {
        this.returnCause = returnCause;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }
}
