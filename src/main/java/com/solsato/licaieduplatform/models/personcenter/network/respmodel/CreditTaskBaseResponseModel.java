/*
 * Bundles two task lists, daily tasks and new-person tasks, together with an isBuy flag string.
 * Both lists use CreditTaskResponseModel as their element type, so every element exposes the same
 * fields. Setters keep the passed list reference without copying it.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述 学币任务
 */
public class CreditTaskBaseResponseModel extends ResponseModel {
    private List<CreditTaskResponseModel> dailyTaskList;
    /**
     * Held as a string rather than a boolean, and no conversion happens in this class.
     */
    private String isBuy;
    private List<CreditTaskResponseModel> newPersonTaskList;

    public List<CreditTaskResponseModel> getDailyTaskList() {
        return dailyTaskList;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public List<CreditTaskResponseModel> getNewPersonTaskList() {
        return newPersonTaskList;
    }

    public void setDailyTaskList(List<CreditTaskResponseModel> dailyTaskList) {
        this.dailyTaskList = dailyTaskList;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setNewPersonTaskList(List<CreditTaskResponseModel> newPersonTaskList) {
        this.newPersonTaskList = newPersonTaskList;
    }
}
