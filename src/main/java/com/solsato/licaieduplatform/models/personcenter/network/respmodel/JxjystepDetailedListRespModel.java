/*
 * Describes the state of one step: a finish flag, a tip, a type and a link, all as strings. It
 * also holds the list of JxjyUndeclaredListtRespModel courses not yet declared. Every field has a
 * plain getter and setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

//当前步骤情况
public class JxjystepDetailedListRespModel extends ResponseModel {
    private String isFinish;
    private String stepDetailedTip;
    private String stepDetailedType;
    /**
     * undeclaredList stays null until set. The getter returns the stored list itself, so changes
     * made through it are seen by this object.
     */
    private List<JxjyUndeclaredListtRespModel> undeclaredList;
    private String url;

    public String getIsFinish() {
        return isFinish;
    }

    public String getStepDetailedTip() {
        return stepDetailedTip;
    }

    public String getStepDetailedType() {
        return stepDetailedType;
    }

    public List<JxjyUndeclaredListtRespModel> getUndeclaredList() {
        return undeclaredList;
    }

    public String getUrl() {
        return url;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setStepDetailedTip(String stepDetailedTip) {
        this.stepDetailedTip = stepDetailedTip;
    }

    public void setStepDetailedType(String stepDetailedType) {
        this.stepDetailedType = stepDetailedType;
    }

    public void setUndeclaredList(List<JxjyUndeclaredListtRespModel> undeclaredList) {
        this.undeclaredList = undeclaredList;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
