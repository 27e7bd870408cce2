/*
 * Holds a payment-order reply built on ResponseModel, with thirteen values: twelve Strings and one
 * boolean, each written and read through plain accessors with no checks. Values that look numeric,
 * such as timestamp and actualPay, are still text, so any arithmetic or comparison needs parsing
 * by the reader. Strings that are never set read as null, and the flag reads as false.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class WXPayOrderInfoResponseModel extends ResponseModel {

    private String orderID;
    private String partnerid;
    private String appid;
    private String noncestr;
    /**
     * Kept as text; nothing here converts or validates it.
     */
    private String timestamp;
    private String needMail;
    private String prepayid;
    private String packageValue;
    private String sign;
    //收款方名称
    private String sellerName;
    //实际支付金额
    private String actualPay;
    /**
     * cancelOrderId, orderID, needMail and the flag also appear in UPPayOrderInfoResponseModel
     * with the same accessor names, so code that handles either reply can read these four alike.
     */
    private String cancelOrderId;
    private boolean isPayByPoint;

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNeedMail() {
        return needMail;
    }

    public void setNeedMail(String needMail) {
        this.needMail = needMail;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getActualPay() {
        return actualPay;
    }

    public void setActualPay(String actualPay) {
        this.actualPay = actualPay;
    }

    /**
     * The accessors use payByPoint while the field keeps the is prefix. The primitive defaults to
     * false when the reply never sets it.
     */
    public boolean isPayByPoint() {
        return isPayByPoint;
    }

    public void setPayByPoint(boolean payByPoint) {
        isPayByPoint = payByPoint;
    }
}
