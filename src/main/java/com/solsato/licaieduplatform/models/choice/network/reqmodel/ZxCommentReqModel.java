/*
 * Holds a news-item id and a page number string for fetching that item's comments. Both start null
 * and are stored exactly as given.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:资讯评价请求参数实体类
 */

public class ZxCommentReqModel extends BaseRequestModel {

    private String zxId;
    private String pageNum;

    public String getZxId() {
        return zxId;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
