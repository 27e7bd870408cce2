/*
 * Carries the answer to a subscribe check: the holder flag, a video address, a title, two prices
 * kept as strings, and a nested RecommendListRespModel item. Every field can only be read through
 * its getter, and the prices stay as text, so any formatting or arithmetic on them happens outside
 * this class.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 订阅结果：isHolder 为 "1" 表示已持证（可看回放/详情），"0" 时弹出购买订阅框
 */
public class SubscribeRespModel extends ResponseModel {
    private String isHolder;
    private String videoUrl;
    private String title;
    private String discountPrice;
    private String originalPrice;
    private RecommendListRespModel item;

    public String getIsHolder() {
        return isHolder;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public RecommendListRespModel getItem() {
        return item;
    }
}
