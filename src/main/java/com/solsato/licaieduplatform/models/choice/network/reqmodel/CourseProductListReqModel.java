/*
 * Query parameters for a paged list: an item id, a learning-status filter, a sort choice and a
 * page number. All are kept as text, with no defaults.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.自学列表
 */
public class CourseProductListReqModel extends BaseRequestModel {

    private String itemId;//项目id
    private String learnStatus;//学习状态
    private String orderType;//排序方式
    /**
     * Holds the page number as text; for example, setPageNum(String.valueOf(1)) stores "1".
     * Nothing checks that the value is numeric or positive.
     */
    private String pageNum;//分页页号

    public String getItemId() {
        return itemId;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
