/*
 * Holds a list of face-to-face class entries together with the values the class comment names as
 * cache keys. Only id and the list can be read here; forCache, isBuyOnly and uids have setters
 * alone, so callers write them but never read them back through this class.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 面授班列表（按 uids、isBuyOnly 缓存）
 */
public class SpecialFaceListRespModel extends ResponseModel {
    private int id;
    private List<FaceListBeanRespModel> facetoface;
    private String forCache;
    private String isBuyOnly;
    private String uids;

    public int getId() {
        return id;
    }

    public List<FaceListBeanRespModel> getFacetoface() {
        return facetoface;
    }

    public void setFacetoface(List<FaceListBeanRespModel> facetoface) {
        this.facetoface = facetoface;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setIsBuyOnly(String isBuyOnly) {
        this.isBuyOnly = isBuyOnly;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
