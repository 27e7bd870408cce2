/*
 * Holds one public content String, which is null until assigned.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CourseArrangeItemRespModel extends ResponseModel {
    public String content;
}
