/*
 * Holds one page of content as three RecommendListRespModel lists, bigImg, dayUpdate and top,
 * together with currentPage, forCache and id. Each of the six private fields has one getter and
 * one setter that pass values through unchanged.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SpecialDailyVaultRespModel extends ResponseModel {
    private List<RecommendListRespModel> bigImg; //恒定的大图
    /**
     * dayUpdate and top are set independently of bigImg, so any of the three lists may be null or
     * empty while the others hold entries. Guard each one before iterating.
     */
    private List<RecommendListRespModel> dayUpdate;
    private String forCache;//用户判断下面的缓存
    private int id;
    /**
     * currentPage is held as text, so paging to the next page means parsing it, and null or
     * non-numeric text throws NumberFormatException.
     */
    private String currentPage;
    private List<RecommendListRespModel> top;

    public List<RecommendListRespModel> getBigImg() {
        return bigImg;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public List<RecommendListRespModel> getDayUpdate() {
        return dayUpdate;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getTop() {
        return top;
    }

    public void setBigImg(List<RecommendListRespModel> bigImg) {
        this.bigImg = bigImg;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setDayUpdate(List<RecommendListRespModel> dayUpdate) {
        this.dayUpdate = dayUpdate;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTop(List<RecommendListRespModel> top) {
        this.top = top;
    }
}
