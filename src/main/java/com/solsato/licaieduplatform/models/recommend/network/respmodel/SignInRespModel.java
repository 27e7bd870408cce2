/*
 * Describes the sign-in and sign-up state of one activity: which item it is, when it runs, whether
 * the user has signed up, whether sign-up and location are required, and the credit and coupon
 * tied to signing in. All nineteen fields are private Strings, and each has one getter and one
 * setter that pass values through unchecked. Every code therefore stays text and must be compared
 * with equals.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SignInRespModel extends ResponseModel {
    private String itemId;
    private String actText;
    /**
     * timestamp and time are both text. One holds a single stamp and the other a start and end
     * range, so neither can be compared with clock values without parsing first.
     */
    private String timestamp;//时间戳
    private String time;// 开始结束时间
    /**
     * signStatus and activityType are independent fields. activityType has its own codes for
     * signed up and not signed up, so the two can disagree unless the sender keeps them in step.
     */
    private String signStatus;//报名状态   0未报名  1已报名
    private String city;
    /**
     * The setter stores any text, so a value outside the listed codes is kept as given. Branch on
     * known strings and give unknown ones a default path.
     */
    private String activityType; // 0未开始  1未报名 2已报名 3正在进行 4最后一天  5已结束  6参加  7不可参加
    /**
     * isPosition and isNeedSign are "0" or "1" flags held as text, so test them with
     * "1".equals(...), which is false for null.
     */
    private String isPosition;// 是定位标准  0/1
    private String theme;
    private String isNeedSign;//是否需要报名     0/1
    private String address;
    /**
     * credit and coupon are kept as text and may be null when the activity gives no reward.
     */
    private String credit;//签到积分
    private String coupon;//签到抵价券
    private String imgUrl;
    private String signStart;
    private String actsStatus;
    private String qdTime;
    private String signDeclare;//报名说明
    private String title;

    public String getActText() {
        return actText;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActsStatus() {
        return actsStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCredit() {
        return credit;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsNeedSign() {
        return isNeedSign;
    }

    public String getIsPosition() {
        return isPosition;
    }

    public String getItemId() {
        return itemId;
    }

    public String getQdTime() {
        return qdTime;
    }

    public String getSignDeclare() {
        return signDeclare;
    }

    public String getSignStart() {
        return signStart;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getTheme() {
        return theme;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter stores its argument as is, including null or empty text.
     */
    public void setActText(String actText) {
        this.actText = actText;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActsStatus(String actsStatus) {
        this.actsStatus = actsStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsNeedSign(String isNeedSign) {
        this.isNeedSign = isNeedSign;
    }

    public void setIsPosition(String isPosition) {
        this.isPosition = isPosition;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setQdTime(String qdTime) {
        this.qdTime = qdTime;
    }

    public void setSignDeclare(String signDeclare) {
        this.signDeclare = signDeclare;
    }

    public void setSignStart(String signStart) {
        this.signStart = signStart;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
