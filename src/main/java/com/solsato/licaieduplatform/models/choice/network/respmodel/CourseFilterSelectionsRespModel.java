/*
 * Represents one choice inside a filter category, with sId and sName as its key and label.
 * itemRespModel can point to another CourseFilterItemRespModel, so an option can open a nested
 * category. That field stays null unless setItemRespModel is called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：课程分类筛选项中的筛选项单项
 */
public class CourseFilterSelectionsRespModel extends ResponseModel {
    private int id;
    private CourseFilterItemRespModel itemRespModel;
    private String sId;
    private String sName;

    public int getId() {
        return id;
    }

    public CourseFilterItemRespModel getItemRespModel() {
        return itemRespModel;
    }

    public String getsId() {
        return sId;
    }

    public String getsName() {
        return sName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemRespModel(CourseFilterItemRespModel itemRespModel) {
        this.itemRespModel = itemRespModel;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
