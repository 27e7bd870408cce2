/*
 * Holds the hot search words. hotWords lists SearchHotItemRespModel entries, with forCache and id
 * alongside, and each private field has one getter and one setter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SearchHotRespModel extends ResponseModel {
    private String forCache;//判断是否要缓存
    /**
     * Stays null until setHotWords runs, so check it before iterating.
     */
    private List<SearchHotItemRespModel> hotWords;
    private int id;

    public String getForCache() {
        return forCache;
    }

    public List<SearchHotItemRespModel> getHotWords() {
        return hotWords;
    }

    public int getId() {
        return id;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setHotWords(List<SearchHotItemRespModel> hotWords) {
        this.hotWords = hotWords;
    }

    public void setId(int id) {
        this.id = id;
    }
}
