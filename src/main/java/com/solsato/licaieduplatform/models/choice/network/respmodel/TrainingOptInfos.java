/*
 * Response model for a prompt shown before a mock exam: a message, a plan URL, a list of button
 * labels and a list of protocol strings.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 模考提示详情
 */

public class TrainingOptInfos extends ResponseModel {

    /**
     * Free text shown as-is; null when not set.
     */
    private String msg;
    private String planUrl;
    /**
     * The order of the labels is kept exactly as set, and nothing here limits how many there are.
     */
    private List<String> btnLabels;
    /**
     * Separate from btnLabels; the class does not match protocols to buttons.
     */
    private List<String> protocols;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPlanUrl() {
        return planUrl;
    }

    public void setPlanUrl(String planUrl) {
        this.planUrl = planUrl;
    }

    public List<String> getBtnLabels() {
        return btnLabels;
    }

    public void setBtnLabels(List<String> btnLabels) {
        this.btnLabels = btnLabels;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }
}
