/*
 * Carries the details of one live session as the server returns them: room address, course form,
 * detail text, image, product id and type, parent id, price, name, region, start time, teacher,
 * title and a service phone. Every value except the int id is kept as a String exactly as
 * received. No accessor parses, trims or checks a value, and each setter just replaces the stored
 * one. The object is a plain mutable holder that needs no order of calls.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 类描述：直播详情信息接口返回
 */
public class LiveDetailsRespModel extends ResponseModel {

    /**
     * 直播间地址
     */
    private String chamberUrl;
    /**
     * 课程形式
     */
    private String courseMethod;
    /**
     * Kept as an opaque string, and nothing in this class reads or interprets it.
     */
    private String deleteKey;
    /**
     * 课程详情
     */
    private String detail;
    /**
     * Paired by name with extraMsgType, but the two are stored independently, so nothing here
     * keeps them consistent with each other.
     */
    private String extraMsg;
    private String extraMsgType;
    /**
     * This is a primitive int, so a response with no id leaves it at 0. That cannot be told apart
     * from an explicit id of 0.
     */
    private int id;
    /**
     * 图片地址
     */
    private String imgUrl;
    /**
     * 课程商品id
     */
    private String itemId;
    /**
     * 商品类型
     */
    private String itemType;
    /**
     * 父id
     */
    private String parents;
    /**
     * 课程价格
     */
    private String price;
    /**
     * 课程名称
     */
    private String productName;
    private String region;
    /**
     * The start time is stored as raw text, and any date parsing and its format are left to the
     * caller.
     */
    private String startTime;
    /**
     * 任课老师
     */
    private String teacher;
    /**
     * Stored separately from productName, and neither value is derived from the other.
     */
    private String title;
    /**
     * 服务电话
     */
    private String userServicePhone;

    public String getChamberUrl() {
        return chamberUrl;
    }

    public String getCourseMethod() {
        return courseMethod;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public String getExtraMsgType() {
        return extraMsgType;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    /**
     * The price stays a String, so a reader must parse text such as "99.00" before doing
     * arithmetic. No rounding happens in this class.
     */
    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getRegion() {
        return region;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public String getUserServicePhone() {
        return userServicePhone;
    }

    public void setChamberUrl(String chamberUrl) {
        this.chamberUrl = chamberUrl;
    }

    public void setCourseMethod(String courseMethod) {
        this.courseMethod = courseMethod;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public void setExtraMsgType(String extraMsgType) {
        this.extraMsgType = extraMsgType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserServicePhone(String userServicePhone) {
        this.userServicePhone = userServicePhone;
    }
}
