/*
 * Wraps a list of CourseLiveItemRespModel. getList hands back the stored list itself, and it is
 * null until setList is called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 直播课程列表
 */
public class CourseLiveRespModel extends ResponseModel {

    private List<CourseLiveItemRespModel> list;

    public List<CourseLiveItemRespModel> getList() {
        return list;
    }

    public void setList(List<CourseLiveItemRespModel> list) {
        this.list = list;
    }
}
