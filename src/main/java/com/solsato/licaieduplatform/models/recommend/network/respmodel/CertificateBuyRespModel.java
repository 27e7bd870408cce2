/*
 * Carries one purchase flag. The field is private with no setter, so it can only be read through
 * getIsBuyJxjy.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 用于查询是否购买证书
 */
public class CertificateBuyRespModel extends ResponseModel {
    private String isBuyJxjy;//是否购买
    public String getIsBuyJxjy() {
        return isBuyJxjy;
    }
}
