/*
 * One chapter entry for a course: module and goods names, a title, identifying strings and a
 * multiple-module flag, plus a link to a CourseDetailsRespModel. All values except id and that
 * link are Strings. Each field has a getter and setter that store or return it unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CourseChapterRespModel extends ResponseModel {
    private String deleteKey;
    /**
     * Reference to a CourseDetailsRespModel, stored without a copy and null until
     * setDetailsRespModel is called.
     */
    private CourseDetailsRespModel detailsRespModel;
    private String goodsName;
    /**
     * Primitive int, so an unset id reads 0.
     */
    private int id;
    /**
     * Flag held as text; callers decide multi-module handling by comparing this String, and null
     * means the value was never set.
     */
    private String isMultipleModule;
    private String itemId;
    private String itemType;
    private String moduleName;
    private String parents;
    private String region;
    /**
     * structure and region are free-form Strings, with no allowed values checked here.
     */
    private String structure;
    private String title;

    /**
     * Getters hand back fields as they are, so any String getter can return null.
     */
    public String getDeleteKey() {
        return this.deleteKey;
    }

    public CourseDetailsRespModel getDetailsRespModel() {
        return this.detailsRespModel;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public int getId() {
        return this.id;
    }

    public String getIsMultipleModule() {
        return this.isMultipleModule;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public String getParents() {
        return this.parents;
    }

    public String getRegion() {
        return this.region;
    }

    public String getStructure() {
        return this.structure;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDetailsRespModel(CourseDetailsRespModel detailsRespModel) {
        this.detailsRespModel = detailsRespModel;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMultipleModule(String isMultipleModule) {
        this.isMultipleModule = isMultipleModule;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
