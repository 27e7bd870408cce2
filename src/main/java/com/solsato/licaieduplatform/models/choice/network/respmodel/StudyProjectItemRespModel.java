/*
 * Holds one list entry as sixteen fields with plain getters and setters, extending ResponseModel.
 * Its respModel field points to a StudyHomeRespModel, whose list holds StudyProjectItemRespModel
 * entries, so an item and its parent can reference each other when both links are set. Code that
 * follows every reference, such as a recursive serializer, can recurse without end on such a
 * cycle.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：学习首页list的item
 */

public class StudyProjectItemRespModel extends ResponseModel {
    private String bigImgUrl;
    private String certificateImgUrl;
    /**
     * A String flag, unlike the boolean isFaceClass in ServiceModuleItemRespModel, so checks
     * compare text and must allow for null.
     */
    private String hasFaceTeach;
    private int id;
    private String imgUrl;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    private String relateProductType;
    /**
     * Null until setRespModel is called; the reference is stored as given, not copied.
     */
    private StudyHomeRespModel respModel;
    private String shareUrl;
    private String structure;
    /**
     * No fixed set of values is enforced here; any String, including null, is accepted.
     */
    private String studyStatus;//学习try的状态
    private String title;
    /**
     * A String here, while SeriesItemModel keeps a field of the same name as a long, so a value
     * cannot move between the two without conversion.
     */
    private String validTime;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getCertificateImgUrl() {
        return certificateImgUrl;
    }

    public String getHasFaceTeach() {
        return hasFaceTeach;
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

    public String getRegion() {
        return region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public StudyHomeRespModel getRespModel() {
        return respModel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStructure() {
        return structure;
    }

    public String getStudyStatus() {
        return studyStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setCertificateImgUrl(String certificateImgUrl) {
        this.certificateImgUrl = certificateImgUrl;
    }

    public void setHasFaceTeach(String hasFaceTeach) {
        this.hasFaceTeach = hasFaceTeach;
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

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public void setRespModel(StudyHomeRespModel respModel) {
        this.respModel = respModel;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setStudyStatus(String studyStatus) {
        this.studyStatus = studyStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
