/*
 * Describes one goods line of an order: prices, refund and invoice state, hints, and a link to an
 * order details object. Most fields are private with getters and setters, but classId, goodsId,
 * hintInfo and refundPrice are public and have no accessors. The boolean isCheck is read through
 * isCheck() and written through setCheck(), the JavaBeans boolean pattern for a property named
 * check.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class OrderDetailsGoodsResponseModel extends ResponseModel {
    /**
     * Public field with no accessors, read and assigned directly.
     */
    public String classId;
    private String credit;
    private String detailUrl;
    private String discountImgUrl;
    private String goodDesc;
    public String goodsId;
    private String goodsInvoiceState;
    /**
     * Public list with no accessors, null until assigned.
     */
    public List<FillOrderHintRespModel> hintInfo;
    private int id;
    private String imgUrl;
    /**
     * An array, not a list. The getter returns the same array, so writing into its elements
     * changes this object.
     */
    private String[] invoiceId;
    /**
     * Defaults to false and is accessed only through isCheck() and setCheck(), not a
     * getIsCheck-style pair.
     */
    private boolean isCheck;
    private String isPay;
    private String isRefunded;
    private String itemId;
    /**
     * Holds an OrderDetailsResponseModel reference that getOrderDetailsResponseModel returns as
     * is, so callers and this object share the same instance.
     */
    private OrderDetailsResponseModel orderDetailsResponseModel;
    /**
     * orgPrice and price are strings. For example, orgPrice "100" and price "80" must both be
     * parsed before subtracting to get a difference of 20, and null must be handled first.
     */
    private String orgPrice;
    private String parents;
    private String price;
    private String refundId;
    /**
     * The only numeric price here: a double that defaults to 0.0. It is independent of the string
     * price fields, and nothing keeps them consistent.
     */
    public double refundPrice;
    /**
     * refundText, isRefunded and refundId are separate strings, and none is derived from another.
     */
    private String refundText;
    private String subTitle;
    private String teachingType;
    private String title;
    private String type;

    public OrderDetailsGoodsResponseModel() {
    }

    public String getCredit() {
        return credit;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDiscountImgUrl() {
        return discountImgUrl;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public String getGoodsInvoiceState() {
        return goodsInvoiceState;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String[] getInvoiceId() {
        return invoiceId;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getIsRefunded() {
        return isRefunded;
    }

    public String getItemId() {
        return itemId;
    }

    public OrderDetailsResponseModel getOrderDetailsResponseModel() {
        return orderDetailsResponseModel;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getParents() {
        return parents;
    }

    public String getPrice() {
        return price;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getRefundText() {
        return refundText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTeachingType() {
        return teachingType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Boolean getter named isCheck rather than getCheck, matching the setCheck method below.
     */
    public boolean isCheck() {
        return this.isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDiscountImgUrl(String discountImgUrl) {
        this.discountImgUrl = discountImgUrl;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public void setGoodsInvoiceState(String goodsInvoiceState) {
        this.goodsInvoiceState = goodsInvoiceState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Stores the caller's array reference without copying.
     */
    public void setInvoiceId(String[] invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setIsRefunded(String isRefunded) {
        this.isRefunded = isRefunded;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOrderDetailsResponseModel(OrderDetailsResponseModel orderDetailsResponseModel) {
        this.orderDetailsResponseModel = orderDetailsResponseModel;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setRefundText(String refundText) {
        this.refundText = refundText;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
