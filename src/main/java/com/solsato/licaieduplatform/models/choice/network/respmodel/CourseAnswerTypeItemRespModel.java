/*
 * One answer category option: a name and a value as Strings, an id, and a back-link to the
 * CourseAnswerRespModel whose typeList may hold it.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CourseAnswerTypeItemRespModel extends ResponseModel {
    private int id;
    /**
     * The back-link is a plain reference; setting it does not add this object to that model's
     * typeList.
     */
    private CourseAnswerRespModel respModel;
    private String typeName;
    private String typeValue;

    public int getId() {
        return this.id;
    }

    public CourseAnswerRespModel getRespModel() {
        return this.respModel;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getTypeValue() {
        return this.typeValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRespModel(CourseAnswerRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
