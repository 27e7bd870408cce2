/*
 * Wraps a list of CarefreeItemRespModel. The getter returns the stored reference, which is null
 * until set, so callers check it before iterating.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 全程无忧课程列表
 */
public class CourseCarefreeRespModel extends ResponseModel {

    private List<CarefreeItemRespModel> list;

    public List<CarefreeItemRespModel> getList() {
        return list;
    }

    public void setList(List<CarefreeItemRespModel> list) {
        this.list = list;
    }
}
