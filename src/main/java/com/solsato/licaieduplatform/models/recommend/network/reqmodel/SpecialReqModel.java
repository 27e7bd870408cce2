/*
 * Request parameters for the special-topic screen. The current page is a string with both a getter
 * and a setter, so paging code can read it, step it and set it back. specialId and uids are
 * write-only.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 专题界面 网络请求参数模型
 */
public class SpecialReqModel extends BaseRequestModel {
    private String currentPage;
    private boolean isBuyOnly;
    private String specialId;
    private String uids;

    public String getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
