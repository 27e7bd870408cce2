/*
 * Groups the three lists of the deep-learning topic page, each a list of RecommendListRespModel.
 * Every list can be read and replaced through its getter and setter, while forCache can only be
 * written, since it has no getter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 深度学习专题：大图、系列推荐、资讯三个列表
 */
public class SpecialDeepLearnRespModel extends ResponseModel {
    /**
     * Write-only here: setForCache stores it, but nothing in this class reads it, so its use lies
     * with code outside the class.
     */
    private String forCache;
    private List<RecommendListRespModel> bigImg;
    private List<RecommendListRespModel> seriesRecommend;
    private List<RecommendListRespModel> news;

    public List<RecommendListRespModel> getBigImg() {
        return bigImg;
    }

    public List<RecommendListRespModel> getSeriesRecommend() {
        return seriesRecommend;
    }

    public List<RecommendListRespModel> getNews() {
        return news;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setBigImg(List<RecommendListRespModel> bigImg) {
        this.bigImg = bigImg;
    }

    public void setSeriesRecommend(List<RecommendListRespModel> seriesRecommend) {
        this.seriesRecommend = seriesRecommend;
    }

    public void setNews(List<RecommendListRespModel> news) {
        this.news = news;
    }
}
