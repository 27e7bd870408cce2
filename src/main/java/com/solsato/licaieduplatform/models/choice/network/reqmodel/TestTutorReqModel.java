/*
 * Holds a filter id and an item id string for fetching a filtered teacher list. Both start null
 * and pass through plain accessors unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:获取老师筛选列表请求参数实体类
 */

public class TestTutorReqModel extends BaseRequestModel {

    private String filterId;
    private String itemId;

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
