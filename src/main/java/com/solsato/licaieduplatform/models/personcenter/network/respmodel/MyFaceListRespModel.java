/*
 * Wraps the face-to-face entry list with id and flag fields. Getters return stored references and
 * setters replace them, so the list is shared with whoever set it.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MyFaceListRespModel extends ResponseModel {
    /**
     * Holds MyFaceListBeanRespModel entries. It is null until setFacetoface runs, so readers
     * should guard before iterating.
     */
    private List<MyFaceListBeanRespModel> facetoface;
    private String forCache;
    private int id;
    /**
     * A string flag that this class gives no meaning or default.
     */
    private String isBuyOnly;
    private String uids;

    public List<MyFaceListBeanRespModel> getFacetoface() {
        return facetoface;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public String getIsBuyOnly() {
        return isBuyOnly;
    }

    public String getUids() {
        return uids;
    }

    public void setFacetoface(List<MyFaceListBeanRespModel> facetoface) {
        this.facetoface = facetoface;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBuyOnly(String isBuyOnly) {
        this.isBuyOnly = isBuyOnly;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
