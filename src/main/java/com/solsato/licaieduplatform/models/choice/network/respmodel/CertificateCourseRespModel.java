/*
 * Holds a list of certificate-course items together with identifying text fields and an int id.
 * Each item can refer back to a model of this type through its respModel field, but only when a
 * caller sets it; this class never does.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CertificateCourseRespModel extends ResponseModel {

    private String deleteKey;
    /**
     * Because id is an int, it reads 0 when unset.
     */
    private int id;
    private String itemId;
    private String itemType;
    /**
     * getList returns this exact list, not a copy, so adding or removing items through it changes
     * the model. It is null until setList is called.
     */
    private List<CertificateCourseItemRespModel> list;
    private String pageNum;
    private String parents;

    public String getDeleteKey() {
        return deleteKey;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public List<CertificateCourseItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getParents() {
        return parents;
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

    public void setList(List<CertificateCourseItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
