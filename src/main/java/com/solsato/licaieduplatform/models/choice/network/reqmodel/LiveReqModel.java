/*
 * Paged query with only a page number and uids, both held as text.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.公开课 分页查询
 */
public class LiveReqModel extends BaseRequestModel {

    /**
     * Page 2 is set as "2"; nothing here checks the format or the range.
     */
    private String pageNum;//页码
    private String uids;

    public String getPageNum() {
        return pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
