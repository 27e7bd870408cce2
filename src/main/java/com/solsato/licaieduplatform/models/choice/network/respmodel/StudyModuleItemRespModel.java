/*
 * Pairs an id, an itemId and a title with one nested StudyModuleRespModel, extending
 * ResponseModel; the nested model carries a list of CourseProductItemRespModel entries.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：hybridmodel
 */

public class StudyModuleItemRespModel extends ResponseModel {
    private int id;
    private String itemId;
    /**
     * Null until setRespModel is called; the setter stores the reference it is given, so the
     * nested model is shared, not copied.
     */
    private StudyModuleRespModel respModel;
    private String title;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public StudyModuleRespModel getRespModel() {
        return respModel;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRespModel(StudyModuleRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
