/*
 * Holds the values behind one order refund: bank and card strings, refund cause, name and type,
 * coupon and certification flags, a return address, a logistics flag and the goods involved. Each
 * private field has a trivial get and set pair, while returnAddress and logisticsEnable are public
 * and have none. Nothing is validated, so any field may be null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class OrderRefundInfoResponseModel extends ResponseModel {
    private String areaCode;
    /**
     * bankId and cardId are Strings, so leading zeros survive. Parsing them as numbers would drop
     * those zeros.
     */
    private String bankId;
    private String bankName;
    private String cardId;
    private String certificateName;
    private String coupon;
    private String cancelOrderId;
    /**
     * isCertified and isUseCoupon are String flags. Compare them with a constant's equals to stay
     * null-safe.
     */
    private String isCertified;
    private String isUseCoupon;
    /**
     * Spelled orderID here, unlike orderId in the detail model. The accessors are getOrderID and
     * setOrderID, so anything mapping by name must use this spelling.
     */
    private String orderID;
    private String refundCause;
    private String refundName;
    private String refundType;
    public String returnAddress;
    /**
     * A public String with no accessors, read and written directly, like returnAddress.
     */
    public String logisticsEnable;
    /**
     * Shares its element type with the order detail goods list and is null until setGoodsList
     * runs.
     */
    private List<OrderDetailsGoodsResponseModel> goodsList;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public String getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(String isCertified) {
        this.isCertified = isCertified;
    }

    public String getIsUseCoupon() {
        return isUseCoupon;
    }

    public void setIsUseCoupon(String isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getRefundCause() {
        return refundCause;
    }

    public void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }

    public String getRefundName() {
        return refundName;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public List<OrderDetailsGoodsResponseModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderDetailsGoodsResponseModel> goodsList) {
        this.goodsList = goodsList;
    }
}
