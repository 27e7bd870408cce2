/*
 * A group of FilterRespModel options. data starts as an empty string rather than null, while list
 * starts null and is read through getList.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 *继续教育页面筛选列表实体
 */
public class FiltersBeanRespModel extends ResponseModel{
    private  int id;
    private String data = "";
    private List<FilterRespModel> list;

    public int getId() {
        return id;
    }

    public List<FilterRespModel> getList() {
        return list;
    }
}
