/*
 * Groups StudyProgressItemRespModel entries under a tab title with an id and an expand flag,
 * extending ResponseModel.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class StudyProgressModuleModel extends ResponseModel {
    private int id;
    private String tab_title;
    /**
     * Null until setForm_list is called; the setter keeps the caller's list reference.
     */
    private List<StudyProgressItemRespModel> form_list;
    /**
     * Starts as true, while every other field starts at 0 or null. The accessors are isUnfold()
     * and setUnfold(), so by bean naming the property is unfold while the field is isUnfold.
     */
    private boolean isUnfold = true;//是否展开

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTab_title() {
        return tab_title;
    }

    public void setTab_title(String tab_title) {
        this.tab_title = tab_title;
    }

    public List<StudyProgressItemRespModel> getForm_list() {
        return form_list;
    }

    public void setForm_list(List<StudyProgressItemRespModel> form_list) {
        this.form_list = form_list;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }
}
