/*
 * Groups a list of StudyPlanItemRespModel entries under a tab title, an int column value and an
 * id, on top of ResponseModel.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：学习计划hybridmodel下的模块respmodel
 */
public class StudyPlanModuleModel extends ResponseModel {
    /**
     * Field names use underscores (form_list, tab_column, tab_title), so a mapper that binds by
     * field name expects keys spelled the same way, and renaming them to camelCase changes those
     * keys.
     */
    private List<StudyPlanItemRespModel> form_list;
    private int id;
    /**
     * An int that defaults to 0 when unset; nothing checks that it is positive.
     */
    private int tab_column;
    private String tab_title;

    public List<StudyPlanItemRespModel> getForm_list() {
        return form_list;
    }

    public int getId() {
        return id;
    }

    public int getTab_column() {
        return tab_column;
    }

    public String getTab_title() {
        return tab_title;
    }

    public void setForm_list(List<StudyPlanItemRespModel> form_list) {
        this.form_list = form_list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTab_column(int tab_column) {
        this.tab_column = tab_column;
    }

    public void setTab_title(String tab_title) {
        this.tab_title = tab_title;
    }
}
