/*
 * One filter option for the continuing-education page, with an id, display name and check state.
 * setCheck assigns isCheck directly, and listType and id are private with no accessors.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 *  继续教育页面筛选分类实体
 */
public class FilterRespModel extends ResponseModel {
    private String filterId;
    private String filterName;
    private int id;
    private boolean isCheck;
    private String listType;

    public String getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }
}
