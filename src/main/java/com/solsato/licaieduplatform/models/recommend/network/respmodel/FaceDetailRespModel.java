/*
 * Wraps one FaceDetailBeanRespModel with an id, item id and cache marker. Only facedetail can be
 * both read and set, itemId can only be set, and forCache has no accessor.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 面授详情  更多详情
 */
public class FaceDetailRespModel  extends ResponseModel{

    private FaceDetailBeanRespModel  facedetail;
    private String forCache;
    private int id;
    private String itemId;

    public FaceDetailBeanRespModel getFacedetail() {
        return facedetail;
    }

    public int getId() {
        return id;
    }

    public void setFacedetail(FaceDetailBeanRespModel facedetail) {
        this.facedetail = facedetail;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
