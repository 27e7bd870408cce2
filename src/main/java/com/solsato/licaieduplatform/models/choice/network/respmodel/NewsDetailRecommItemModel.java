/*
 * Holds six strings with getters and setters: item id, title, image url, media type, browse count
 * and like count. Each is null until set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 资讯详情页的推荐资讯项
 */
public class NewsDetailRecommItemModel extends ResponseModel {

    private String itemId;
    private String title;
    private String imgUrl;
    private String mediaType;
    /**
     * The counts are kept as strings, so they display as given, and any arithmetic on them needs
     * parsing first.
     */
    private String browseNum;
    private String likeCount;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
