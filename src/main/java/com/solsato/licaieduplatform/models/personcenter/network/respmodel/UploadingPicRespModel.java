/*
 * Carries an upload reply built on ResponseModel: an image URL and a message. Both Strings are
 * stored and returned unchanged and stay null until set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class UploadingPicRespModel extends ResponseModel {

    private String imgUrl;
    private String msg;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
