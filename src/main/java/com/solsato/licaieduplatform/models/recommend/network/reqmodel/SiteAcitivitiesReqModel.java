/*
 * Carries the page number for an activity list request.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 网校活动列表请求参数
 */
public class SiteAcitivitiesReqModel extends BaseRequestModel {
    /**
     * The page number is held as a String, not a number.
     */
    private String pageNum;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
