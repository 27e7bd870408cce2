/*
 * Search request with a page number, a title filter and uids. The three fields are independent
 * text values.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.公开课搜索
 */
public class CourseSearchReqModel extends BaseRequestModel {

    /**
     * Kept as text, so page 3 is set as "3"; an empty or null value is not rejected here.
     */
    private String pageNum;//页码
    private String title;//直播名称
    private String uids;

    public String getPageNum() {
        return pageNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUids() {
        return uids;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
