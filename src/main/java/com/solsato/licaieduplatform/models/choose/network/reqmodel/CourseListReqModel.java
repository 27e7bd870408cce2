/*
 * Carries paging and filter parameters for a course or recommendation list request: page number,
 * current page, type value, and user and product IDs. The fields are Strings, with one boolean,
 * and nothing is parsed or checked.
 */
package com.solsato.licaieduplatform.models.choose.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p/>
 * 推荐列表
 */
public class CourseListReqModel extends BaseRequestModel {

    /**
     * Public even though getPageNum and setPageNum also exist, so direct access and the accessors
     * read and write the same value.
     */
    public String pageNum;
    private String currentPage;
    private String typeValue;
    private String uids;// 用户ID
    private String itemId; // 商品ID

    /**
     * Public with no accessor and false by default. It is read and written directly.
     */
    public boolean isReceiver;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
