/*
 * Request model that gathers order and refund ids, bank and card details, identity and mobile
 * data, a verification code, a cause and return-logistics fields. Every value is a plain string
 * that stays null until set, and the setters store it without trimming or validation. The
 * logisticsId and logisticsName fields are public with no accessors, so callers set them by direct
 * assignment.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class OrderRefundReqModel extends BaseRequestModel {

    private String orderID;
    private String bankName;
    private String trueName;
    private String cardId;
    /**
     * A string rather than a boolean, so whatever text the caller sets is stored as is.
     */
    private String isCertified;
    private String mobile;
    private String verifyCode;
    private String refundCause;
    private String bankId;
    private String cancelOrderId;
    /**
     * A string flag, so "0" and "1" must be passed as text. Other values pass through unchecked.
     */
    private String refundType; // 0:无证明文件 1:有证明文件
    private String refundId;
    /**
     * 退款时,需要退货的物流id
     */
    public String logisticsId;
    /**
     * 退款时,需要退货的物流信息
     */
    public String logisticsName;
    /**
     * 电话区号（086）
     */
    private String areaCode;

    public String getOrderID() {
        return orderID;
    }

    public String getBankName() {
        return bankName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getIsCertified() {
        return isCertified;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getRefundCause() {
        return refundCause;
    }

    public String getBankId() {
        return bankId;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setIsCertified(String isCertified) {
        this.isCertified = isCertified;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
