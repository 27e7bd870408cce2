/*
 * Request parameters for the certified-students section, holding a single uids value that can be
 * written but not read back here.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 资格考试界面，持证学员 网络请求参数模型
 */
public class CertificateHolderReqModel extends BaseRequestModel {
    private String uids;

    public void setUids(String uids) {
        this.uids = uids;
    }
}
