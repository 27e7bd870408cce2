/*
 * Describes the current state of one course product for a user. It covers trial PDF address and
 * digest, whether the course is required this year, face-to-face availability, credit count,
 * cross-level buying, pay status, order ID, final grade and CPB validity. Every value except id is
 * a String, so flags such as "1"/"0" are compared as text. The accessors are plain and do no
 * conversion.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * <p>
 * 获取当前课程(商品)状态信息 响应Model
 */
public class CourseStatusRespModel extends ResponseModel {

    private String pdfUrl;// 试听地址
    private String pdfLength;// 试听地址(弃用试听字段，改为展示pdf的MD5)----- 改为 试听地址
    /**
     * Exposed through getPdfMD5Digest and setPdfMD5Digest. It is kept as text with no format check
     * here.
     */
    private String pdfMD5Digest;// pdf的MD5(添加试听地址的时候会有!只有在听课时才会验证!)
    /**
     * Only "1" marks this year's required course; "0" and null both fall outside that case.
     */
    private String requiredYear;// （0：不是本年，1：是本年必修课）
    private String isRequired;// 1:必修课
    private String hasFaceTeach;// 地区是否有面授课程
    /**
     * A String, so adding up credits across courses needs parsing first.
     */
    private String credit;// 学分数
    /**
     * The text "1" allows cross-level purchase and "0" does not; it is compared as text.
     */
    private String isQuickBuy;// 1/0,是否可跨级购买
    private String payStatus;// 状态描述
    /**
     * An int, so it reads as 0 when never set.
     */
    private int id;
    private String hasRegisterGrade;// 该字段为期末分数
    /**
     * Filled only for goods already traded, so it can be null for a product that has not been
     * bought.
     */
    private String orderId;// 已发生交易商品的订单ID
    private String isCPB;// 是否为有效CPB商品

    private String showAddShop;//是否允许加入购物车(业务配置,最终状态需要check)("100"：允许，"1001":不允许)

    public String getHasRegisterGrade() {
        return hasRegisterGrade;
    }

    public void setHasRegisterGrade(String hasRegisterGrade) {
        this.hasRegisterGrade = hasRegisterGrade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPdfLength() {
        return pdfLength;
    }

    public void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public String getRequiredYear() {
        return requiredYear;
    }

    public void setRequiredYear(String requiredYear) {
        this.requiredYear = requiredYear;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getHasFaceTeach() {
        return hasFaceTeach;
    }

    public void setHasFaceTeach(String hasFaceTeach) {
        this.hasFaceTeach = hasFaceTeach;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getIsQuickBuy() {
        return isQuickBuy;
    }

    public void setIsQuickBuy(String isQuickBuy) {
        this.isQuickBuy = isQuickBuy;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPdfMD5Digest() {
        return pdfMD5Digest;
    }

    public void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public String getIsCPB() {
        return isCPB;
    }

    public void setIsCPB(String isCPB) {
        this.isCPB = isCPB;
    }
}
