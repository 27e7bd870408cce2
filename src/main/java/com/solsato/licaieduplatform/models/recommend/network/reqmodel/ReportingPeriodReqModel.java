/*
 * Parameters for the sign-up period in the exam news section, carrying only a write-only uids
 * value.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 资格考试界面，"考生动态"的"报名期间"，网络请求参数
 */
public class ReportingPeriodReqModel extends BaseRequestModel {
    private String uids;

    public void setUids(String uids) {
        this.uids = uids;
    }
}
