/*
 * Describes one module entry with an int id, text fields for itemId, itemType and parents, a
 * finish flag, a last-study marker, a region and a title, plus a reference to a
 * CertificateModuleRespModel. Every field has a plain getter and setter with no checks.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CertificateModuleItemRespModel extends ResponseModel {
    private String deleteKey;
    /**
     * Because id is an int, an unset id reads 0.
     */
    private int id;
    /**
     * The flag is held as a string, so callers compare text and must treat null as unset rather
     * than false.
     */
    private String isFinish;
    private String itemId;
    private String itemType;
    private String lastStudy;
    private String parents;
    private String region;
    /**
     * This field is set only through setRespModel. The class never fills it, so it reads null
     * until a caller links the model.
     */
    private CertificateModuleRespModel respModel;
    private String title;

    public String getDeleteKey() {
        return deleteKey;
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

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public CertificateModuleRespModel getRespModel() {
        return respModel;
    }

    public String getTitle() {
        return title;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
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

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRespModel(CertificateModuleRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
