/*
 * Holds a list of boutique entries along with its identifying text fields, an int id and a media
 * type. Each list item may keep a reference to a BoutiqueRespModel through its own respModel
 * field, but only if a caller sets it.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class BoutiqueRespModel extends ResponseModel {
    private String deleteKey;
    /**
     * Because id is a primitive int, it reads 0 when never set rather than null.
     */
    private int id;
    private String itemId;
    private String itemType;
    /**
     * getList returns this same reference, not a copy, and returns null until setList runs.
     * Entries hold no link back to this object unless setRespModel is called on each one.
     */
    private List<BoutiqueItemRespModel> list;
    private String mediaType;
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

    public List<BoutiqueItemRespModel> getList() {
        return list;
    }

    public String getMediaType() {
        return mediaType;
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

    public void setList(List<BoutiqueItemRespModel> list) {
        this.list = list;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
