/*
 * Describes one item in a play history listing: identifiers, a title, image, video, PDF, share and
 * homework URLs, progress and paging values, and a link to a group. Apart from the int id, the
 * boolean checked and the group reference respModel, every field is a String, so numeric values
 * such as progress, page number and PDF length must be parsed by the caller. PlayHistoryRespModel
 * holds a list of these items, and each item can point back at a group through respModel. The
 * public checked flag, also reachable through isChecked and setChecked, holds selection state
 * separate from every other field.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PlayHistoryItemRespModel extends ResponseModel {
    /**
     * An int, so an unset id reads 0. itemId and deleteKey are separate String identifiers with no
     * link to this one.
     */
    private int id;
    private String deleteKey;
    private String title;
    private String imgUrl;
    private String detailUrl;
    private String relateProductType;
    private String videoUrl;
    private String bigImgUrl;
    /**
     * Kept as text. Integer.parseInt throws NumberFormatException on null, empty or non-numeric
     * input, so guard before parsing. pageNum and pdfLength take the same form.
     */
    private String playProgress;
    private String mediaType;
    private String serialTag;
    private String structure;
    private String pdfUrl;
    private String parents;
    private String region;
    private String playDate;
    /**
     * The group model also has a uids field. The two are set independently, and nothing keeps them
     * equal.
     */
    private String uids;
    private String shareUrl;
    private String homeworkUrl;
    private String pageNum;
    private String isRequired;
    /**
     * Stored exactly as given. Nothing in this class computes it or checks it against the content
     * behind pdfUrl.
     */
    private String pdfMD5Digest;
    private String pdfLength;
    private String itemType;
    private String itemId;
    /**
     * A reference to a group. If it points at the group whose list holds this item, the two
     * objects form a cycle, so any code that follows both links recursively, such as a printer or
     * serializer, must stop at one side.
     */
    private PlayHistoryRespModel respModel;
    /**
     * Public, and also behind isChecked and setChecked; both change the same value, which defaults
     * to false. The group model's own checked flag is a separate field and is not tied to this
     * one.
     */
    public boolean checked;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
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

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getPdfLength() {
        return pdfLength;
    }

    public void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public String getPdfMD5Digest() {
        return pdfMD5Digest;
    }

    public void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    /**
     * Returns null when setRespModel was never called.
     */
    public PlayHistoryRespModel getRespModel() {
        return respModel;
    }

    public void setRespModel(PlayHistoryRespModel respModel) {
        this.respModel = respModel;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
}
