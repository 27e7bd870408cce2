/*
 * Continuing-education page data: filter groups, recommendation items, the current page and a
 * cache marker. filter and list can be read, and list can also be replaced. currentPage and
 * forCache can only be set.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ContinuingEducationRespModel extends ResponseModel {
    private String currentPage;
    private List<FiltersBeanRespModel> filter;
    private String forCache;
   private List<RecommendListRespModel> list;
    private int id;
    /**
     * Holds "0" for a web jump or "1" for a native jump to the certificate page. Any other value,
     * including null, is neither.
     */
    public String creditJumpType;//0表示网页跳转，1表示原生跳转至持证(证书)

    public List<FiltersBeanRespModel> getFilter() {
        return filter;
    }

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }
}
