/*
 * Plain data holder for an advertisement entry: a destination URL, an image URL, an integer id and
 * a nested RecommendRespModel. Each field has one getter and one setter, and there is no logic or
 * validation.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class AdvertisementRespModel extends ResponseModel {
    private String destinationUrl;
    private int id;
    private String imgUrl;
    /**
     * Nested model read through getRecommendRespModel. It stays null unless assigned, so callers
     * must check it before use.
     */
    private RecommendRespModel recommendRespModel;

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public RecommendRespModel getRecommendRespModel() {
        return recommendRespModel;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRecommendRespModel(RecommendRespModel recommendRespModel) {
        this.recommendRespModel = recommendRespModel;
    }
}
