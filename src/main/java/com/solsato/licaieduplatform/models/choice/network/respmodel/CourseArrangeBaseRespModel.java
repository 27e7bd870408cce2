/*
 * Public-field holder of an id, two strings and a list of CourseArrangeRespModel groups, read and
 * written directly with no accessors.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseArrangeBaseRespModel extends ResponseModel {
    public int id;
    public String itemId;
    public List<CourseArrangeRespModel> lists;
    public String parents;
}
