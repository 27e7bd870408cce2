/*
 * Named group with an id and a public list of CourseArrangeItemRespModel entries, all accessed as
 * public fields.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseArrangeRespModel extends ResponseModel {
    public int id;
    public List<CourseArrangeItemRespModel> list;
    public String name;
}
