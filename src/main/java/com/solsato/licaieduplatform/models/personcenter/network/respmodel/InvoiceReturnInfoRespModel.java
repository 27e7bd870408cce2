/*
 * Describes the return of an invoice. It holds the return address and tip, the apply, deadline and
 * success times, the cause, the return express name and number, the status and its description, a
 * title, and a list of express names. It appears as returnInfo in InvoiceHistoryInfoBaseRespModel.
 * Every member is a plain accessor. All times and statuses stay strings, so any parsing or
 * comparison happens in the callers.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * ---------------- 发票退货信息 ------------
 */


public class InvoiceReturnInfoRespModel extends ResponseModel {

    /**
     * A plain array rather than a List. It stays null until it is set.
     */
    private String[] expressList;
    private String returnAddress;
    private String returnAddressTip;
    /**
     * returnApplyTime, returnDeadline and returnSuccessTime are stored as unparsed strings, and
     * this class does not check that they are in order.
     */
    private String returnApplyTime;
    private String returnCause;
    private String returnDeadline;
    /**
     * returnExpressName and returnExpressNum describe the shipment used for the return and are
     * stored independently.
     */
    private String returnExpressName;
    private String returnExpressNum;
    private String returnId;
    /**
     * returnStatus and returnStatusDesc are separate strings. Nothing here keeps the description
     * in step with the status.
     */
    private String returnStatus;
    private String returnStatusDesc;
    private String returnSuccessTime;
    private String returnTitle;

    /**
     * Returns the stored array itself, so writes into it change this model.
     */
    public String[] getExpressList() {
        return expressList;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getReturnAddressTip() {
        return returnAddressTip;
    }

    public String getReturnApplyTime() {
        return returnApplyTime;
    }

    public String getReturnCause() {
        return returnCause;
    }

    public String getReturnDeadline() {
        return returnDeadline;
    }

    public String getReturnExpressName() {
        return returnExpressName;
    }

    public String getReturnExpressNum() {
        return returnExpressNum;
    }

    public String getReturnId() {
        return returnId;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getReturnStatusDesc() {
        return returnStatusDesc;
    }

    public String getReturnSuccessTime() {
        return returnSuccessTime;
    }

    public String getReturnTitle() {
        return returnTitle;
    }

    /**
     * Stores the given array reference as it is, so later changes the caller makes to that array
     * show through this model.
     */
    public void setExpressList(String[] expressList) {
        this.expressList = expressList;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public void setReturnAddressTip(String returnAddressTip) {
        this.returnAddressTip = returnAddressTip;
    }

    public void setReturnApplyTime(String returnApplyTime) {
        this.returnApplyTime = returnApplyTime;
    }

    public void setReturnCause(String returnCause) {
        this.returnCause = returnCause;
    }

    public void setReturnDeadline(String returnDeadline) {
        this.returnDeadline = returnDeadline;
    }

    public void setReturnExpressName(String returnExpressName) {
        this.returnExpressName = returnExpressName;
    }

    public void setReturnExpressNum(String returnExpressNum) {
        this.returnExpressNum = returnExpressNum;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setReturnStatusDesc(String returnStatusDesc) {
        this.returnStatusDesc = returnStatusDesc;
    }

    public void setReturnSuccessTime(String returnSuccessTime) {
        this.returnSuccessTime = returnSuccessTime;
    }

    public void setReturnTitle(String returnTitle) {
        this.returnTitle = returnTitle;
    }
}
