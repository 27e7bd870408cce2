/*
 * Describes one certificate-course entry with an int id and many text fields. These cover itemId,
 * itemType and parents, study progress, homework and coaching links, a PDF's link, length and MD5
 * digest, and a video count, all behind plain getters and setters with no checks or conversion.
 * Its respModel field can refer to a CertificateCourseRespModel, whose list holds items of this
 * type, which forms a two-way link once a caller sets it.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CertificateCourseItemRespModel extends ResponseModel {
    private String coachingH5Url;
    private String deleteKey;
    private String homework;
    /**
     * Two homework links are kept side by side, and neither getter falls back to the other. A
     * caller that wants newHomeworkUrl when present and homeworkUrl otherwise must make that
     * choice itself.
     */
    private String homeworkUrl;
    /**
     * Because id is an int, an unset id reads 0 and cannot be told apart from a real 0.
     */
    private int id;
    /**
     * Progress values such as this one and lastStudy are strings, so tests on them are text
     * comparisons, and an unset value reads null, not false.
     */
    private String isFinish;
    private String itemId;
    private String itemType;
    private String lastStudy;
    private String newHomeworkUrl;
    private String parents;
    /**
     * The PDF size is text, not a long, so comparing it with a downloaded file's byte count
     * requires parsing; Long.parseLong throws on null or non-numeric input.
     */
    private String pdfLength;
    /**
     * The digest is held exactly as received, and this class computes none. Checking a downloaded
     * PDF means hashing its bytes separately and comparing the result with this text, which the
     * class neither normalises nor validates.
     */
    private String pdfMD5Digest;
    private String pdfUrl;
    private String productId;
    private String region;
    private String requiredIconUrl;
    /**
     * This reference to a CertificateCourseRespModel is never set automatically, so it is null
     * until setRespModel runs. Code that follows both the parent list and this back link can loop.
     */
    private CertificateCourseRespModel respModel;
    private String serialTalk;
    private String serverId;
    private String structure;
    private String time;
    private String title;
    /**
     * The count is held as text, so any arithmetic on it needs parsing first.
     */
    private String videoCount;

    public String getCoachingH5Url() {
        return coachingH5Url;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getHomework() {
        return homework;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public int getId() {
        return id;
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

    public String getLastStudy() {
        return lastStudy;
    }

    public String getNewHomeworkUrl() {
        return newHomeworkUrl;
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

    public String getProductId() {
        return productId;
    }

    public String getRegion() {
        return region;
    }

    public String getRequiredIconUrl() {
        return requiredIconUrl;
    }

    public CertificateCourseRespModel getRespModel() {
        return respModel;
    }

    public String getSerialTalk() {
        return serialTalk;
    }

    public String getServerId() {
        return serverId;
    }

    public String getStructure() {
        return structure;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setCoachingH5Url(String coachingH5Url) {
        this.coachingH5Url = coachingH5Url;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setLastStudy(String lastStudy) {
        this.lastStudy = lastStudy;
    }

    public void setNewHomeworkUrl(String newHomeworkUrl) {
        this.newHomeworkUrl = newHomeworkUrl;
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

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRequiredIconUrl(String requiredIconUrl) {
        this.requiredIconUrl = requiredIconUrl;
    }

    public void setRespModel(CertificateCourseRespModel respModel) {
        this.respModel = respModel;
    }

    public void setSerialTalk(String serialTalk) {
        this.serialTalk = serialTalk;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
