/*
 * Models one filter category: its id and name, the pId and pType values, and the selectable
 * options in selections. Each option is a CourseFilterSelectionsRespModel, which can in turn hold
 * a CourseFilterItemRespModel, so categories and options may nest as deeply as the setters build
 * them.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：课程分类筛选单项响应实体类
 */
public class CourseFilterItemRespModel extends ResponseModel{
    private int id;
    private String name;
    private String pId;
    private String pType;
    private List<CourseFilterSelectionsRespModel> selections;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CourseFilterSelectionsRespModel> getSelections() {
        return selections;
    }

    /**
     * Like getpType, this accessor returns the field unchanged and is named after it as written,
     * so a rename must update the field, the accessor and every caller together.
     */
    public String getpId() {
        return pId;
    }

    public String getpType() {
        return pType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelections(List<CourseFilterSelectionsRespModel> selections) {
        this.selections = selections;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }
}
