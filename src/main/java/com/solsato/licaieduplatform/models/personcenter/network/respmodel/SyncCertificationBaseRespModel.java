/*
 * A certification sync reply that wraps a list of StatusInfo entries. The list is stored and
 * returned as is, and is null if never set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SyncCertificationBaseRespModel extends ResponseModel {
    private List<StatusInfo> statusInfo;

    public List<StatusInfo> getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(List<StatusInfo> statusInfo) {
        this.statusInfo = statusInfo;
    }
}
