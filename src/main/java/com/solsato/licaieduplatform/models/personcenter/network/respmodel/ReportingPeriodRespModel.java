/*
 * Mixes private fields behind accessors with two public Strings, appliedTime and unappliedTime,
 * that have no accessors and are read and written directly; values are stored and returned
 * unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 证书报告期：取证日期、报告期、已申报与未申报学时，以及本期课程记录
 */
public class ReportingPeriodRespModel extends ResponseModel {
    /**
     * Because the field is named getCerDate, its accessors are getGetCerDate and setGetCerDate.
     */
    private String getCerDate;
    private String duringDate;
    private String declared;
    public String appliedTime;
    public String unappliedTime;
    /**
     * Holds ReportingRecordItemRespModel entries by reference and stays null until setList is
     * called.
     */
    private List<ReportingRecordItemRespModel> list;

    public String getGetCerDate() {
        return getCerDate;
    }

    public void setGetCerDate(String getCerDate) {
        this.getCerDate = getCerDate;
    }

    public String getDuringDate() {
        return duringDate;
    }

    public void setDuringDate(String duringDate) {
        this.duringDate = duringDate;
    }

    public String getDeclared() {
        return declared;
    }

    public void setDeclared(String declared) {
        this.declared = declared;
    }

    public List<ReportingRecordItemRespModel> getList() {
        return list;
    }

    public void setList(List<ReportingRecordItemRespModel> list) {
        this.list = list;
    }
}
