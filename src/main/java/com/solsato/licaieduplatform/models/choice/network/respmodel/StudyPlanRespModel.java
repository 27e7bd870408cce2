/*
 * Wraps a list of StudyPlanModuleModel; the getter returns the stored list, and it is null until
 * set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 学习计划
 */
public class StudyPlanRespModel extends ResponseModel {

    private List<StudyPlanModuleModel> list;

    public List<StudyPlanModuleModel> getList() {
        return list;
    }

    public void setList(List<StudyPlanModuleModel> list) {
        this.list = list;
    }
}
