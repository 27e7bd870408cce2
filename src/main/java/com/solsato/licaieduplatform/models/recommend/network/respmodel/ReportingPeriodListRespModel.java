/*
 * Describes one sign-up batch by its int id, name, date, required and selective values, and full
 * and overdue flags. Each of the seven private fields has one getter and one setter, and they
 * store values without checks.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 报名批次列表返回信息
 */
public class ReportingPeriodListRespModel extends ResponseModel {
    private int id;
    private String date;
    private String name;
    private String required;
    private String selective;
    /**
     * The flag is the text "0" or "1", so test it with "1".equals(alreadyFull), which also yields
     * false when the field is null.
     */
    private String alreadyFull;//（0:没有满员,1:满员）
    /**
     * isOverdue is held apart from alreadyFull, so a batch can be flagged both full and overdue at
     * once.
     */
    private String isOverdue;

    public String getAlreadyFull() {
        return alreadyFull;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public String getName() {
        return name;
    }

    public String getRequired() {
        return required;
    }

    public String getSelective() {
        return selective;
    }

    public void setAlreadyFull(String alreadyFull) {
        this.alreadyFull = alreadyFull;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setSelective(String selective) {
        this.selective = selective;
    }
}
