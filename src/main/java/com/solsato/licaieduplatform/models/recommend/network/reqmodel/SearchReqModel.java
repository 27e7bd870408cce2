/*
 * Carries the paging, keyword and uids fields of a search request, set through setters only.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 搜索请求参数
 */
public class SearchReqModel extends BaseRequestModel {
    /**
     * The page number is kept as a String.
     */
    private String currentPage;
    private String keyword;
    private String uids;

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
