/*
 * Response model for one time slot in a teacher availability list: a label number, a state and a
 * title, all held as Strings with plain accessors.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 班级老师空闲时间item
 */
//查询班老师是否占用此时间点
public class TeacherTimeItemRespModel extends ResponseModel {

    private String labelNum;

    /**
     * The state is free text here; the class defines no allowed values, so callers comparing it
     * must match whatever strings the response supplies.
     */
    private String state;

    private String title;

    public String getLabelNum() {
        return labelNum;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
