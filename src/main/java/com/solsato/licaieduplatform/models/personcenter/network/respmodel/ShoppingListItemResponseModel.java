/*
 * Holds one order in an order-list reply; ShoppingListResponseModel carries a list of them. Most
 * values sit in private fields reached through getters and setters that store and return them
 * unchanged, with no checks or conversions. orderHint through priceShowMsg are public fields with
 * no accessors and are read or written directly. Amounts come in three forms: primitive doubles
 * that read 0.0 when unset, the boxed invoicePay that stays null when unset, and strings such as
 * coupon. Several values that look like yes/no flags, such as isMoreCerOrder and isCanCancle, are
 * strings, so callers compare text rather than test a boolean.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ShoppingListItemResponseModel extends ResponseModel {
    private String orderID;
    private String cancelOrderId;
    private String orderType;
    /**
     * Primitive int, so an order whose state was never set reads 0; any meaning of the values is
     * decided by the callers.
     */
    private int orderState;
    private String orderAttr;
    private String businessID;
    private String businessName;
    private String region;
    private String typeCode;
    /**
     * actualPay, studyPoint and studyCard are primitive doubles and read 0.0 when unset, so an
     * unset amount cannot be told apart from a real zero.
     */
    private double actualPay;
    private double studyPoint;
    private double studyCard;
    private String coupon;
    private String organInfo;
    /**
     * invoiceState and invoiceStatus are two separate strings; neither is derived from the other
     * here, so each must be set on its own.
     */
    private String invoiceState;
    private String invoiceStatus;
    /**
     * The array is stored and returned by reference, so changing its elements through the getter
     * changes this model too.
     */
    private String[] invoiceId;
    /**
     * Boxed Double, unlike the other amounts: it stays null when unset, and unboxing it into a
     * double without a null check throws NullPointerException.
     */
    private Double invoicePay;
    private String isMoreCerOrder;
    private String refundId;
    private String refundState;
    private String refundText;
    private String refundToPage;
    /**
     * Goods lines of the order, stored and returned as the same list; null if never set.
     */
    private List<OrderDetailsGoodsResponseModel> goods;
    public String orderHint;
    public String isCanCancle;
    public String mailAddress;
    public String mailUrl;
    /**
     * Primitive double, so it reads 0.0 when unset; like the other public fields here it has no
     * accessor.
     */
    public double frontMoney;
    public String priceShowType;
    public String priceShowMsg;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderAttr() {
        return orderAttr;
    }

    public void setOrderAttr(String orderAttr) {
        this.orderAttr = orderAttr;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public double getActualPay() {
        return actualPay;
    }

    public void setActualPay(double actualPay) {
        this.actualPay = actualPay;
    }

    public double getStudyPoint() {
        return studyPoint;
    }

    public void setStudyPoint(double studyPoint) {
        this.studyPoint = studyPoint;
    }

    public double getStudyCard() {
        return studyCard;
    }

    public void setStudyCard(double studyCard) {
        this.studyCard = studyCard;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getOrganInfo() {
        return organInfo;
    }

    public void setOrganInfo(String organInfo) {
        this.organInfo = organInfo;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String[] getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String[] invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Double getInvoicePay() {
        return invoicePay;
    }

    public void setInvoicePay(Double invoicePay) {
        this.invoicePay = invoicePay;
    }

    public String getIsMoreCerOrder() {
        return isMoreCerOrder;
    }

    public void setIsMoreCerOrder(String isMoreCerOrder) {
        this.isMoreCerOrder = isMoreCerOrder;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getRefundText() {
        return refundText;
    }

    public void setRefundText(String refundText) {
        this.refundText = refundText;
    }

    public String getRefundToPage() {
        return refundToPage;
    }

    public void setRefundToPage(String refundToPage) {
        this.refundToPage = refundToPage;
    }

    public List<OrderDetailsGoodsResponseModel> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderDetailsGoodsResponseModel> goods) {
        this.goods = goods;
    }
}
