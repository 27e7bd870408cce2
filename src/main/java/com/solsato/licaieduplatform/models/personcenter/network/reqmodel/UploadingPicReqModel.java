/*
 * Request for an avatar upload holding the user id, the image data as a string and an int type.
 * Each is read and written through plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Description: 头像上传网络请求类.
 */
public class UploadingPicReqModel extends BaseRequestModel {
    private String uids;
    private String imgData;
    /**
     * type is a primitive int, so it reads 0 until setType is called, while the string fields read
     * null.
     */
    private int type;

    public String getUids() {
        return uids;
    }

    public int getType() {
        return type;
    }

    public String getImgData() {
        return imgData;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }
}
