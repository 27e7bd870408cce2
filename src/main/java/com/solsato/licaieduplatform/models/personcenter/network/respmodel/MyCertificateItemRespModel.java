/*
 * Holds one certificate entry's fields as public strings with no accessors, so callers read and
 * assign them directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MyCertificateItemRespModel extends ResponseModel {

    public String canScore;

    public String certificateImg;

    public String identityType;

    public String detailUrl;

    public String needUids;

    public String reportingTime;

    /**
     * Score values such as requiredScore, stayScore and canScore are strings, so comparing them
     * numerically requires parsing.
     */
    public String requiredScore;

    public String smallImgUrl;

    public String status;

    public String stayScore;

    /**
     * showReportBtn is a string flag, not a boolean, and this class defines no accepted values for
     * it.
     */
    public String showReportBtn;

    public String declareRequiredScore;

    public String declareElectiveScore;

    public String linkMsg;

    public String infoMsg;

    public String identityId;

    public String medalType;


    public MyCertificateItemRespModel() {
    }

}
