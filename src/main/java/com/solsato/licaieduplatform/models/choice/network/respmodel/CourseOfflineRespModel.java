/*
 * Describes one course item kept for offline viewing: its video name, cover image, share link,
 * homework link, PDF link with a length and an MD5 digest string, and the ids and type values that
 * place it under a parent course. The class only stores and returns values; it does not download,
 * hash or compare anything. Any check of a downloaded PDF against pdfLength or pdfMD5Digest must
 * parse or compare those strings in the caller. Every field except id may be null when its setter
 * was never called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：离线缓存课程对象响应实体类
 */
public class CourseOfflineRespModel extends ResponseModel {
    private String homeworkUrl;
    private int id;
    private String imgUrl;
    /**
     * isFinish is a string flag, so a completion test must compare text rather than a boolean.
     */
    private String isFinish;
    private String itemId;
    private String itemType;
    private String mediaType;
    private String parents;
    /**
     * The length is kept as a string, so comparing it with a file size needs Long.parseLong or
     * similar, plus handling for null or non-numeric text.
     */
    private String pdfLength;
    /**
     * Stored exactly as received with no validation, so a caller comparing it with a computed
     * digest must match its letter case and encoding.
     */
    private String pdfMD5Digest;
    private String pdfUrl;
    private String playDate;
    private String region;
    private String relateProductType;
    private String shareUrl;
    private String videoName;

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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
