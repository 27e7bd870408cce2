/*
 * Describes one step in the JxjyProcessInfoRespModel step list. It holds the step's tips, its
 * finish and declare flags, and a nested list of detailed entries. Every member is a plain
 * accessor, with no logic or defaults.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class JxjyStepListRespModel extends ResponseModel{

    private String authenticationTip;
    /**
     * declared, isFinish and needDeclare are all kept as strings rather than booleans, so callers
     * must compare their text values.
     */
    private String declared;
    private String isFinish;
    private String needDeclare;
    /**
     * Null until it is set. The getter returns the stored list itself.
     */
    private List<JxjystepDetailedListRespModel> stepDetailedList;
    private String stepTip;

    public String getAuthenticationTip() {
        return authenticationTip;
    }

    public String getDeclared() {
        return declared;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getNeedDeclare() {
        return needDeclare;
    }

    public List<JxjystepDetailedListRespModel> getStepDetailedList() {
        return stepDetailedList;
    }

    public String getStepTip() {
        return stepTip;
    }

    public void setAuthenticationTip(String authenticationTip) {
        this.authenticationTip = authenticationTip;
    }

    public void setDeclared(String declared) {
        this.declared = declared;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setNeedDeclare(String needDeclare) {
        this.needDeclare = needDeclare;
    }

    public void setStepDetailedList(List<JxjystepDetailedListRespModel> stepDetailedList) {
        this.stepDetailedList = stepDetailedList;
    }

    public void setStepTip(String stepTip) {
        this.stepTip = stepTip;
    }
}
