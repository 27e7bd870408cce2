/*
 * Response of a recommend call, built on ResponseModel: page info, a cache value, an id and filter
 * groups go through getter and setter pairs, while the result items sit in the public lists field.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class TestTutorRespModel extends ResponseModel {

    private String currentPage;
    private String forCache;
    private int id;
    private List<FiltersBeanRespModel> filter;
    /**
     * Result rows are public and have no accessor, unlike the other fields, so code reads or
     * assigns lists directly.
     */
    public List<RecommendListRespModel> lists;

    public String getCurrentPage() {
        return currentPage;
    }

    public List<FiltersBeanRespModel> getFilter() {
        return filter;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }


    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setFilter(List<FiltersBeanRespModel> filter) {
        this.filter = filter;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

}
