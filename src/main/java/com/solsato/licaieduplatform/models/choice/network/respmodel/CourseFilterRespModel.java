/*
 * Holds a course filter response with a data string, an id and two filter categories, params1 and
 * params2, both of type CourseFilterItemRespModel. A screen that reads both must check each one
 * for null separately, because neither has a default here.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：课程分类筛选的响应实体类
 */
public class CourseFilterRespModel extends ResponseModel{
    private String data;
    private int id;
    // 第一项
    private CourseFilterItemRespModel params1;
    // 第二项里面的集合
    private CourseFilterItemRespModel params2;

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public CourseFilterItemRespModel getParams1() {
        return params1;
    }

    public CourseFilterItemRespModel getParams2() {
        return params2;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParams1(CourseFilterItemRespModel params1) {
        this.params1 = params1;
    }

    public void setParams2(CourseFilterItemRespModel params2) {
        this.params2 = params2;
    }
}
