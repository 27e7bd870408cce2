/*
 * Response model wrapping the teacher time slots: a list of TeacherTimeItemRespModel entries plus
 * a warning message, each stored and returned as set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 班级老师空闲时间
 */
//查询班老师是否占用此时间点
public class TeacherTimeListRespModel extends ResponseModel {

    private List<TeacherTimeItemRespModel> list;
    /**
     * Independent of list: a warning can be present with a full, empty or null list.
     */
    private String warnMsg;

    public List<TeacherTimeItemRespModel> getList() {
        return list;
    }

    public String getWarnMsg() {
        return warnMsg;
    }

    public void setList(List<TeacherTimeItemRespModel> list) {
        this.list = list;
    }

    public void setWarnMsg(String warnMsg) {
        this.warnMsg = warnMsg;
    }
}
