/*
 * Holds the product card fields, each with a getter and a setter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 商品卡片：在线咨询时发给客服的商品信息（标题、描述、价格、图片、链接）
 */
public class CallPhoneRespModel extends ResponseModel {
    /**
     * Every field is a String and stays null until it is set.
     */
    private String title;
    private String desc;
    private String note;
    private String picture;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getNote() {
        return note;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
