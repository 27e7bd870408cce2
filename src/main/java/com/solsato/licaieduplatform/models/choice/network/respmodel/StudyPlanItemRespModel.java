/*
 * Holds a table row with three string cells, one, two and three, plus form_list, its
 * PlanUnfoldItemRespModel sub-rows. It also keeps an unfold flag for whether those sub-rows are
 * shown.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 学习计划表的一行（三列），可展开子表
 */
public class StudyPlanItemRespModel extends ResponseModel {

    private String one;
    private String two;
    private String three;
    private List<PlanUnfoldItemRespModel> form_list;
    /**
     * Defaults to false, so a row starts collapsed until setUnfold(true) is called.
     */
    private boolean unfold;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public List<PlanUnfoldItemRespModel> getForm_list() {
        return form_list;
    }

    public void setForm_list(List<PlanUnfoldItemRespModel> form_list) {
        this.form_list = form_list;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }
}
