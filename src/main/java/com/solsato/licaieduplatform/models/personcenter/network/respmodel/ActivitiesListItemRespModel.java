/*
 * Describes one activity list entry built from a response: an id, many text fields and three
 * nested models held by reference. Every field is private and reached only through its getter and
 * setter, which store and return values unchanged. The nested goodsBean, regMap and signMap fields
 * can each be null when never set, so callers should check them before reading into them.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

public class ActivitiesListItemRespModel extends ResponseModel {
    /**
     * Stored as a long, so ids beyond the int range are kept intact; an absent id reads as 0.
     */
    private long id;
    private String uids;
    private String itemId;
    /**
     * type and activityType are separate String fields, and setting one leaves the other
     * untouched.
     */
    private String type;
    private String activityType;
    private String title;
    private String theme;
    private String imgUrl;
    private String time;
    private String city;
    /**
     * credit and coupon are kept as text, so any arithmetic on them needs parsing by the caller
     * first.
     */
    private String credit;
    private String coupon;
    private String detailUrl;
    /**
     * The setter keeps the given RecommendListRespModel reference rather than a copy, so changes
     * made to that object elsewhere show through getGoodsBean.
     */
    private RecommendListRespModel goodsBean;
    /**
     * regMap and signMap each hold one model object, an ActivitiesRegRespModel and an
     * ActivitiesSignRespModel, not a java.util.Map.
     */
    private ActivitiesRegRespModel regMap;
    private ActivitiesSignRespModel signMap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public RecommendListRespModel getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(RecommendListRespModel goodsBean) {
        this.goodsBean = goodsBean;
    }

    public ActivitiesRegRespModel getRegMap() {
        return regMap;
    }

    public void setRegMap(ActivitiesRegRespModel regMap) {
        this.regMap = regMap;
    }

    public ActivitiesSignRespModel getSignMap() {
        return signMap;
    }

    public void setSignMap(ActivitiesSignRespModel signMap) {
        this.signMap = signMap;
    }
}
