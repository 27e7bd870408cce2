/*
 * Holds one order's detail values as plain fields with get and set pairs. No method computes,
 * checks or converts anything, so each getter returns exactly what its setter, or a direct write,
 * stored. Amounts are doubles, most flags and codes are Strings, and goods lines and info rows sit
 * in two separate lists. Fields never set keep Java defaults: null for Strings, lists and the
 * array, and 0.0 for doubles. Six fields are public with no accessors, so code reads and writes
 * them directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class OrderDetailsResponseModel extends ResponseModel {
    /**
     * The double fields here (actualPay, invoicePay, studyCard, studyPoint, totalPay, frontMoney)
     * are binary floating point, so exact decimals are not kept: 0.1 + 0.2 evaluates to
     * 0.30000000000000004. Round or format before showing or comparing them.
     */
    private double actualPay;
    private String cancelOrderId;
    private String[] invoiceId;
    private double invoicePay;
    private String invoiceState;
    /**
     * isCPB, isCanCancle and isMoreCerOrder are flags held as Strings, not booleans. Test them
     * with a constant's equals so that a value never set, which is null, does not throw.
     */
    private String isCPB;
    private String isCanCancle;
    private String coupon;
    private String orderAttr;
    private double studyCard;
    private double studyPoint;
    private double totalPay;
    private String isMoreCerOrder;
    /**
     * Spelled with a capital ID, unlike orderId below, and the accessors follow that spelling as
     * getBusinessID and setBusinessID.
     */
    private String businessID;
    private String orderId;
    private String orderState;
    private String businessName;
    private String orderType;
    private String stateDesc;
    /**
     * refundId, refundState and refundText are set independently, and nothing here keeps them
     * consistent with orderState.
     */
    private String refundId;
    private String refundState;
    private String refundText;
    private String typeCode;
    private String region;
    /**
     * Another String flag, null when never set, so compare it with a constant's equals.
     */
    private String showGoodsInvoiceBtn;
    /**
     * Uses the same element type as the refund model's goodsList. It is null, not empty, until
     * setGoods runs, so check it before iterating.
     */
    private List<OrderDetailsGoodsResponseModel> goods;
    /**
     * A second list of OrderDetailInfoResponseModel rows, unrelated to goods. The same
     * null-until-set rule applies.
     */
    private List<OrderDetailInfoResponseModel> list;
    // 价格显示类型
    public String priceShowType;
    // 价格显示信息
    public String priceShowMsg;
    /**
     * orderHint, mailAddress and mailUrl, like the price-show pair above, have no accessors. Code
     * must touch these fields directly.
     */
    public String orderHint;
    public String mailAddress;
    public String mailUrl;
    /**
     * A private field whose accessors sit at the end of the class rather than in declaration
     * order.
     */
    private String detailUrl;
    // 定金
    public double frontMoney;

    public double getActualPay() {
        return actualPay;
    }

    public void setActualPay(double actualPay) {
        this.actualPay = actualPay;
    }

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    /**
     * Returns the stored array object itself, so writing into its slots changes this model's
     * value. It is null until setInvoiceId runs.
     */
    public String[] getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String[] invoiceId) {
        this.invoiceId = invoiceId;
    }

    public double getInvoicePay() {
        return invoicePay;
    }

    public void setInvoicePay(double invoicePay) {
        this.invoicePay = invoicePay;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public String getIsCPB() {
        return isCPB;
    }

    public void setIsCPB(String isCPB) {
        this.isCPB = isCPB;
    }

    public String getIsCanCancle() {
        return isCanCancle;
    }

    public void setIsCanCancle(String isCanCancle) {
        this.isCanCancle = isCanCancle;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public double getStudyCard() {
        return studyCard;
    }

    public void setStudyCard(double studyCard) {
        this.studyCard = studyCard;
    }

    public double getStudyPoint() {
        return studyPoint;
    }

    public void setStudyPoint(double studyPoint) {
        this.studyPoint = studyPoint;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(double totalPay) {
        this.totalPay = totalPay;
    }

    public String getIsMoreCerOrder() {
        return isMoreCerOrder;
    }

    public void setIsMoreCerOrder(String isMoreCerOrder) {
        this.isMoreCerOrder = isMoreCerOrder;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getShowGoodsInvoiceBtn() {
        return showGoodsInvoiceBtn;
    }

    public void setShowGoodsInvoiceBtn(String showGoodsInvoiceBtn) {
        this.showGoodsInvoiceBtn = showGoodsInvoiceBtn;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this model's contents.
     */
    public List<OrderDetailsGoodsResponseModel> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderDetailsGoodsResponseModel> goods) {
        this.goods = goods;
    }

    public List<OrderDetailInfoResponseModel> getList() {
        return list;
    }

    public void setList(List<OrderDetailInfoResponseModel> list) {
        this.list = list;
    }

    public String getOrderAttr() {
        return orderAttr;
    }

    public void setOrderAttr(String orderAttr) {
        this.orderAttr = orderAttr;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
