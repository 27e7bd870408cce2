/*
 * Holds a reporting period's titles, scores, help text and its list of record items, all as public
 * fields accessed directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MyReportingPeriodRespModel extends ResponseModel {

    public String currentTitle;


    public String declaredScore;

    public String hasOutTime;

    public String helpTip;

    public String historyTitle;

    public int id;

    public String infoLongMsg;

    public String linkMsg;

    /**
     * Each entry is a MyReportingRecordItemRespModel, and the list is null until assigned.
     */
    public List<MyReportingRecordItemRespModel> list;

    public String requiredScore;

    public String turnVc;


    public MyReportingPeriodRespModel() {
    }

}
