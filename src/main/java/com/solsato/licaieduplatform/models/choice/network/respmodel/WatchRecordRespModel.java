/*
 * Response model for one watch-record entry. It holds playback data (video URL, play date, play
 * percent), course data (title, serial tag, required flag and year, credit, structure, parents),
 * related documents (PDF URL, digest and length, homework URL), and identity fields (id, item id
 * and type, section item id and parents, delete key, region). Every field except id is a String,
 * so numbers and flags arrive as text that callers must parse. Accessors read and write the fields
 * directly with no checks or conversion.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 观看记录
 */
public class WatchRecordRespModel extends ResponseModel {

    private String uids;
    private String videoUrl;
    private String parents;
    private String playDate;
    /**
     * The only primitive field, so an unset id reads as 0 while every other unset field reads as
     * null.
     */
    private int id;
    private String serialTag;
    private String title;
    private String goodsTime;
    /**
     * A percentage kept as text; parse before any comparison, and treat null or non-numeric text
     * as a separate case.
     */
    private String playPercent;
    private String requiredYear;
    /**
     * A required flag stored as a String rather than a boolean, so its truth depends on the exact
     * text compared.
     */
    private String isRequired;
    private String mediaType;
    private String shareUrl;
    private String sectionItemId;//图文内容
    /**
     * Kept alongside id and itemId as its own value; the class does not derive it from them.
     */
    private String deleteKey;
    private String region;
    private String pdfUrl;
    /**
     * Only stores the digest text; no hashing or comparison against the PDF happens in this class.
     */
    private String pdfMD5Digest;

    /**
     * Length kept as text, like mediaLength elsewhere, so size checks need a parse first.
     */
    private String pdfLength;
    private String homeworkUrl;
    /**
     * Separate from parents above; the class keeps both and does not relate them.
     */
    private String sectionParents;
    private String relateProductType;
    private String structure;
    /**
     * Credit is a String, so adding credits across records needs conversion.
     */
    private String credit;
    private String itemId;
    private String itemType;
    private String imgUrl;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }



    public String getPlayPercent() {
        return playPercent;
    }

    public void setPlayPercent(String playPercent) {
        this.playPercent = playPercent;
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

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPdfMD5Digest() {
        return pdfMD5Digest;
    }

    public void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public String getPdfLength() {
        return pdfLength;
    }

    public void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public String getSectionParents() {
        return sectionParents;
    }

    public void setSectionParents(String sectionParents) {
        this.sectionParents = sectionParents;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The accessors for sectionItemId come last, though the field is declared earlier; they behave
     * like the rest.
     */
    public String getSectionItemId() {
        return sectionItemId;
    }

    public void setSectionItemId(String sectionItemId) {
        this.sectionItemId = sectionItemId;
    }
}
