/*
 * Holds one face-to-face list entry: location, status, teacher flags, study count and ids, each as
 * a private field with one getter and one setter. No constructor is declared, so a new instance
 * has null strings and id 0 until setters fill them. Nothing checks or derives any value.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MyFaceListBeanRespModel extends ResponseModel {
    /**
     * address and detailAddress are stored separately, and nothing here combines them.
     */
    private String address;
    private String detailAddress;
    private String detailUrl;
    /**
     * An int, so an unset id reads as 0, not null.
     */
    private int id;
    private String imgUrl;
    /**
     * isBuy, isSignTeacher and isTeacher are string flags. Callers compare text and must decide
     * how null is treated.
     */
    private String isBuy;
    private String isSignTeacher;
    private String isTeacher;
    private String itemId;
    /**
     * itemType and serviceId are unchecked strings with no fixed set of values in this class.
     */
    private String itemType;
    private String parents;
    private String region;
    private String serviceId;
    private String status;
    /**
     * studyNum is a string count, so numeric display or sorting must parse it first.
     */
    private String studyNum;
    private String subTitle;
    /**
     * Kept as raw text, with no date parsing here.
     */
    private String time;
    private String title;
    private String uids;

    /**
     * Getters return fields unchanged, so an unset field reads as null.
     */
    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getIsSignTeacher() {
        return isSignTeacher;
    }

    public String getIsTeacher() {
        return isTeacher;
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

    public String getRegion() {
        return region;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getSubTitle() {
        return subTitle;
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
     * Setters overwrite without validation, and null is accepted and clears the value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsSignTeacher(String isSignTeacher) {
        this.isSignTeacher = isSignTeacher;
    }

    public void setIsTeacher(String isTeacher) {
        this.isTeacher = isTeacher;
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

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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
