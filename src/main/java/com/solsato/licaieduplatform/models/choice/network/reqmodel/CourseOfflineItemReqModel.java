/*
 * Describes one course item in an offline list through sixteen text fields with plain getters and
 * setters; CourseOfflineReqModel gathers these items into its list. Every field starts as null,
 * and each setter overwrites the field with no check, so a getter returns exactly the last value
 * set.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * Its parent type is RequestModel from the framework library, not the BaseRequestModel that the
 * surrounding request classes extend.
 */
public class CourseOfflineItemReqModel extends RequestModel {

    private String homeworkUrl;
    private String imgUrl;
    /**
     * Held as text, not as a boolean, so whatever flag string the caller sets is stored and
     * returned unchanged.
     */
    private String isFinish;
    private String itemId;
    private String itemType;
    private String mediaType;
    private String parents;
    /**
     * Held as a String, like progress and playDate, so a numeric value must be turned into text
     * first; for example, String.valueOf(2048) gives "2048".
     */
    private String pdfLength;
    /**
     * Stored exactly as given; this class computes nothing from the PDF fields and checks none of
     * them against the others.
     */
    private String pdfMD5Digest;
    private String pdfUrl;
    private String playDate;
    /**
     * Progress is free text with no range check, so "150" or an empty string is stored just like
     * "50".
     */
    private String progress;
    private String region;
    private String relateProductType;
    private String shareUrl;
    /**
     * The last of the sixteen fields. Adding a field here needs a matching getter and setter pair,
     * as every other field has.
     */
    private String videoName;


    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getParents() {
        return parents;
    }

    public String getPdfLength() {
        return pdfLength;
    }

    public String getPdfMD5Digest() {
        return pdfMD5Digest;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getPlayDate() {
        return playDate;
    }

    public String getProgress() {
        return progress;
    }

    public String getRegion() {
        return region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVideoName() {
        return videoName;
    }




    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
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

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
