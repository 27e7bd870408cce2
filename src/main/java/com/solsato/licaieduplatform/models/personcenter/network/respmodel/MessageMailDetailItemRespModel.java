/*
 * Holds one mail detail entry as four Strings: author, imgUrl, content and time. Each getter
 * returns exactly what its setter stored, with no formatting of the time and no loading of the
 * image, so callers parse the time and fetch the image themselves.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MessageMailDetailItemRespModel extends ResponseModel {
    private String author;
    private String imgUrl;
    private String content;
    private String time;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
