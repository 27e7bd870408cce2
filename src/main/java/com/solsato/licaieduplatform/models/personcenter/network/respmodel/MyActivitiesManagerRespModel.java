/*
 * Describes one activity record: registration, sign-in, coupon, credit and refund details, plus an
 * embedded goods object. Most fields are private with paired getters and setters. Three text
 * fields are public and have no accessors, so code reads and writes them directly. No constructor
 * is declared, so Java's implicit no-argument one leaves every string and the goods object null
 * and id at 0.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

public class MyActivitiesManagerRespModel extends ResponseModel {
    /**
     * activityType is a plain string with no values listed here, so any branching on it happens in
     * the caller.
     */
    private String activityType;
    private String address;
    private String applyPerson;
    /**
     * applyPrice and couponPrice are strings, not numbers. Arithmetic on them needs parsing and a
     * plan for null or non-numeric text.
     */
    private String applyPrice;
    private String applyTime;
    private String coupon;
    private String couponPrice;
    /**
     * couponStatus pairs with the public couponStatusText below, which has no getter or setter.
     * Nothing here keeps the two in step, so set both when the status changes.
     */
    private String couponStatus;
    public String couponStatusText;
    private String credit;
    /**
     * Public field with no accessors, read and written directly rather than through bean methods.
     */
    public String creditJumpType;
    /**
     * creditStatus and the public creditStatusText are set independently, and neither is derived
     * from the other.
     */
    private String creditStatus;
    public String creditStatusText;
    private String detailUrl;
    private String failureReasons;
    /**
     * Typed as RecommendListRespModel from the recommend package, so changes to that class change
     * what this field carries. getGoodsBean returns the same instance, not a copy.
     */
    private RecommendListRespModel goodsBean;
    /**
     * The only int field. It defaults to 0 when unset, which cannot be told apart from an explicit
     * 0.
     */
    private int id;
    private String imgUrl;
    /**
     * The is* flags (isCancel, isNeedSign, isViewCoupon, isViewCredit) are strings rather than
     * booleans. A check must compare text and decide how to treat null.
     */
    private String isCancel;
    private String isNeedSign;
    private String isViewCoupon;
    private String isViewCredit;
    private String itemId;
    private String notice;
    /**
     * refundId, regStatus and signStatus are unchecked strings, and this class applies no status
     * transitions.
     */
    private String refundId;
    private String regStatus;
    private String signStatus;
    /**
     * signTime, applyTime and time are kept as raw strings, and no date parsing or formatting
     * happens here.
     */
    private String signTime;
    private String theme;
    private String time;
    private String title;
    private String uids;

    /**
     * Getters return fields as stored with no defaulting, so a missing value comes back as null.
     */
    public String getActivityType() {
        return activityType;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public String getApplyPrice() {
        return applyPrice;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getCredit() {
        return credit;
    }

    public String getCreditStatus() {
        return creditStatus;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getFailureReasons() {
        return failureReasons;
    }

    public RecommendListRespModel getGoodsBean() {
        return this.goodsBean;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public String getIsNeedSign() {
        return isNeedSign;
    }

    public String getIsViewCoupon() {
        return isViewCoupon;
    }

    public String getIsViewCredit() {
        return isViewCredit;
    }

    public String getItemId() {
        return itemId;
    }

    public String getNotice() {
        return notice;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getTheme() {
        return theme;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUids() {
        return uids;
    }

    /**
     * Setters assign without validation, and passing null clears the field.
     */
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    public void setApplyPrice(String applyPrice) {
        this.applyPrice = applyPrice;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFailureReasons(String failureReasons) {
        this.failureReasons = failureReasons;
    }

    public void setGoodsBean(RecommendListRespModel goodsBean) {
        this.goodsBean = goodsBean;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public void setIsNeedSign(String isNeedSign) {
        this.isNeedSign = isNeedSign;
    }

    public void setIsViewCoupon(String isViewCoupon) {
        this.isViewCoupon = isViewCoupon;
    }

    public void setIsViewCredit(String isViewCredit) {
        this.isViewCredit = isViewCredit;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
