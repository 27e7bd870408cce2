/*
 * Carries the full detail of one activity: text fields for content, address, notice, prices and
 * sharing, a long apply time, a coupon list and a nested RecommendListRespModel. Every method only
 * stores or returns a field, with no conversion, so callers must handle nulls in the String, list
 * and object fields themselves.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponListItemRespModel;

import java.util.List;

/**
 * Description: 网校活动详情
 */
public class SiteAcitivitiesDetailRespModel extends ResponseModel {

    /**
     * Activity body text is returned as received; no length or content checks are made.
     */
    private String activitiesContent;
    private String address;
    private String applyNotice;
    /**
     * Prices are kept as Strings, so a caller must parse them before doing any arithmetic.
     */
    private String applyPrice;
    /**
     * Held as a long and 0 until set, unlike the String time field below.
     */
    private long applyTime;
    private String coupon;
    /**
     * Stored by reference: getCouponList returns the same List passed to setCouponList, so adding
     * or removing items through either side changes this model.
     */
    private List<CouponListItemRespModel> couponList;
    private String credit;
    private String creditSupport;
    /**
     * Nested goods model of the recommend list response type, kept by reference and null until
     * set.
     */
    private RecommendListRespModel goodsBean;
    private String holderApplyPrice;
    /**
     * Stays 0 until set, so an unset id cannot be told apart from id 0.
     */
    private int id;
    private String imgUrl;
    /**
     * These view flags are Strings rather than booleans, and their values pass through untouched.
     */
    private String isViewCoupon;
    private String isViewCredit;
    /**
     * The share link is kept as plain text; nothing here checks its format.
     */
    private String shareUrl;
    private String speaker;
    private String theme;
    private String time; //活动时间
    private String title;


    public String getActivitiesContent() {
        return activitiesContent;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyNotice() {
        return applyNotice;
    }

    public String getApplyPrice() {
        return applyPrice;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getCoupon() {
        return coupon;
    }

    public List<CouponListItemRespModel> getCouponList() {
        return couponList;
    }

    public String getCredit() {
        return credit;
    }

    public String getCreditSupport() {
        return creditSupport;
    }

    public RecommendListRespModel getGoodsBean() {
        return goodsBean;
    }

    public String getHolderApplyPrice() {
        return holderApplyPrice;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsViewCoupon() {
        return isViewCoupon;
    }

    public String getIsViewCredit() {
        return isViewCredit;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSpeaker() {
        return speaker;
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

    public void setActivitiesContent(String activitiesContent) {
        this.activitiesContent = activitiesContent;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyNotice(String applyNotice) {
        this.applyNotice = applyNotice;
    }

    public void setApplyPrice(String applyPrice) {
        this.applyPrice = applyPrice;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponList(List<CouponListItemRespModel> couponList) {
        this.couponList = couponList;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCreditSupport(String creditSupport) {
        this.creditSupport = creditSupport;
    }

    public void setGoodsBean(RecommendListRespModel goodsBean) {
        this.goodsBean = goodsBean;
    }

    public void setHolderApplyPrice(String holderApplyPrice) {
        this.holderApplyPrice = holderApplyPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsViewCoupon(String isViewCoupon) {
        this.isViewCoupon = isViewCoupon;
    }

    public void setIsViewCredit(String isViewCredit) {
        this.isViewCredit = isViewCredit;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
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
    
}
