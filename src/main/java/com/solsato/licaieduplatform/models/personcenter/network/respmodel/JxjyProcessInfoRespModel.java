/*
 * Holds a guide tip and an ordered list of steps, each step being a JxjyStepListRespModel, through
 * plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class JxjyProcessInfoRespModel extends ResponseModel{

    private  String guideTip;
    /**
     * Stays null until it is set. The getter returns the stored list itself.
     */
    private List<JxjyStepListRespModel> stepList;

    public String getGuideTip() {
        return guideTip;
    }

    public List<JxjyStepListRespModel> getStepList() {
        return stepList;
    }

    public void setGuideTip(String guideTip) {
        this.guideTip = guideTip;
    }

    public void setStepList(List<JxjyStepListRespModel> stepList) {
        this.stepList = stepList;
    }
}
