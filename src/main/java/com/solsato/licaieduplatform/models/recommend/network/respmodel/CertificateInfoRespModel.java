/*
 * Holds the user's certificate list. getList returns the field itself, which may be null, so
 * callers must check it.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 我的证书
 */
public class CertificateInfoRespModel extends ResponseModel {
    private  List<CertificateInfoItemRespModel> list;

    public List<CertificateInfoItemRespModel> getList() {
        return list;
    }
}
