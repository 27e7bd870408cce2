/*
 * Holds one reporting record's course and date fields as public values read and written directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MyReportingRecordItemRespModel extends ResponseModel {

    public String courseCredit;

    public String courseId;

    public String courseName;

    public String declareDate;

    /**
     * Starts as "0" rather than null, so code reading an unset record sees "0". Every other string
     * field here starts null.
     */
    public String isRequired = "0";

    public int id;

    public String infoMsg;

    public String isCurrentReporting;

    public String markUrl;



    public MyReportingRecordItemRespModel() {
    }

}
