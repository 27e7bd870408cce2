/*
 * One page of search hits. searchResult reuses RecommendListRespModel for each hit, and
 * currentPage records which page these are, with forCache and id alongside. Each field has a
 * getter and a setter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SearchResultRespModel extends ResponseModel {
    /**
     * currentPage is text, so computing the next page means parsing it, and parsing null or
     * non-numeric text throws NumberFormatException.
     */
    private String currentPage;
    private String forCache;
    private int id;
    private List<RecommendListRespModel>  searchResult;
    public String getCurrentPage() {
        return currentPage;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getSearchResult() {
        return searchResult;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchResult(List<RecommendListRespModel> searchResult) {
        this.searchResult = searchResult;
    }

}
