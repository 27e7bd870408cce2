/*
 * Group of CourseAboutItemRespModel entries with identifying strings for the group. Item entries
 * can point back to a group through their respModel field, but nothing here sets that link.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseAboutRespModel extends ResponseModel {
    private String deleteKey;
    /**
     * int, so it reads 0 until setId runs.
     */
    private int id;
    private String itemId;
    private String itemType;
    /**
     * Held by reference: setList does not copy, and getList returns the same list, so edits made
     * by any holder are shared.
     */
    private List<CourseAboutItemRespModel> list;
    private String parents;

    public String getDeleteKey() {
        return this.deleteKey;
    }

    public int getId() {
        return this.id;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public List<CourseAboutItemRespModel> getList() {
        return this.list;
    }

    public String getParents() {
        return this.parents;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setList(List<CourseAboutItemRespModel> list) {
        this.list = list;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
