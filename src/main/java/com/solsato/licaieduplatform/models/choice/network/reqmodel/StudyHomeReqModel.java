/*
 * Carries one page-number string for the home data request. It starts null and is stored as given.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:首页数据请求参数实体类
 */

public class StudyHomeReqModel extends BaseRequestModel {

    private String pageNum; //页码

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
