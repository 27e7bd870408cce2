/*
 * Holds four private strings with getters and setters: itemId, title, url and imgUrl. It also has
 * shareType, which is public and has no accessors. Every field is null until assigned.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 基金从业模拟测试列表项
 */
public class FundTestItemRespModel extends ResponseModel {

    private String itemId;
    private String title;
    private String url;
    private String imgUrl;
    /**
     * Read directly as a field when the item opens in the web view.
     */
    public String shareType;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
