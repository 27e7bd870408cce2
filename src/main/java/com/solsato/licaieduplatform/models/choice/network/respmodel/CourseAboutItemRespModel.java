/*
 * One course-related entry with display data (titles, image and video links, share and download
 * links), price data (price, original price, purchase flag) and classification strings (type, item
 * type, media type, structure, region, tabs). Every value is a String except the int id and the
 * respModel back-link. Each field has one getter and setter that store or return it unchanged, so
 * any parsing or validation is left to callers.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CourseAboutItemRespModel extends ResponseModel {
    /**
     * Strings such as deleteKey, itemId, itemType and parents mirror fields of the same names in
     * CourseAboutRespModel.
     */
    private String deleteKey;
    private String detailUrl;
    private String discountImgUrl;
    /**
     * URL fields are stored as given; nothing here checks that they are well formed or non-empty.
     */
    private String downloadUrl;
    private String groupName;
    private String homeworkUrl;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int id;
    private String imgUrl;
    /**
     * Purchase state kept as a String; callers must compare text, and a missing value reads as
     * null, not false.
     */
    private String isBuy;
    private String itemId;
    private String itemType;
    private String mediaType;
    /**
     * originalPrice and price are text, so comparing them needs parsing first; "99.00" parses with
     * Double.parseDouble, while null throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
    private String originalPrice;
    private String parents;
    /**
     * praiseCount and studyNum are counts kept as Strings, so sorting them as text orders "10"
     * before "9".
     */
    private String praiseCount;
    private String price;
    private String region;
    private String relateProductType;
    /**
     * Points to a CourseAboutRespModel, whose list holds entries of this type, so the two can form
     * a cycle; recursive walking or copying code must track visited objects.
     */
    private CourseAboutRespModel respModel;
    private String serialTag;
    /**
     * shareType and shareUrl are independent fields; setting one does not change or require the
     * other.
     */
    private String shareType;
    private String shareUrl;
    private String structure;
    private String studyNum;
    private String subTitle;
    private String tabs;
    private String title;
    private String type;
    private String videoUrl;

    /**
     * Getters return fields directly with no defaulting, so any String getter may return null.
     */
    public String getDeleteKey() {
        return this.deleteKey;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public String getDiscountImgUrl() {
        return this.discountImgUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getHomeworkUrl() {
        return this.homeworkUrl;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getIsBuy() {
        return this.isBuy;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getOriginalPrice() {
        return this.originalPrice;
    }

    public String getParents() {
        return this.parents;
    }

    public String getPraiseCount() {
        return this.praiseCount;
    }

    public String getPrice() {
        return this.price;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRelateProductType() {
        return this.relateProductType;
    }

    public CourseAboutRespModel getRespModel() {
        return this.respModel;
    }

    public String getSerialTag() {
        return this.serialTag;
    }

    public String getShareType() {
        return this.shareType;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getStructure() {
        return this.structure;
    }

    public String getStudyNum() {
        return this.studyNum;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTabs() {
        return this.tabs;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDiscountImgUrl(String discountImgUrl) {
        this.discountImgUrl = discountImgUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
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

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    /**
     * Stores the reference given without copying it, so later changes to that CourseAboutRespModel
     * are seen through getRespModel.
     */
    public void setRespModel(CourseAboutRespModel respModel) {
        this.respModel = respModel;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
