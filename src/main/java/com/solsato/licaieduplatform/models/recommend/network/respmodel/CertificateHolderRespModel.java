/*
 * Holds whether the user is an authorised certificate holder. isAuthorized can be read and set,
 * isCerHolder can only be read, and id has no accessor at all.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 判断用户是否正式持证学员
 */
public class CertificateHolderRespModel extends ResponseModel {
    private int id;
    private String isAuthorized;//0正式学员，1不是正式学员
    private String isCerHolder;

    public String getIsAuthorized() {
        return isAuthorized;
    }

    public String getIsCerHolder() {
        return isCerHolder;
    }

    public void setIsAuthorized(String isAuthorized) {
        this.isAuthorized = isAuthorized;
    }
}
