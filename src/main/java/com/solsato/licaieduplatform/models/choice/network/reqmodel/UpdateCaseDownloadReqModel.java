/*
 * Holds service and class id strings for a request that updates download click counts. Both are
 * stored and returned unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:更新下载点击次数
 */

public class UpdateCaseDownloadReqModel extends BaseRequestModel {
    private String serviceId;
    private String classId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
