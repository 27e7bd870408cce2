/*
 * Holds one String result flag, isSuccess, kept as text rather than a boolean, so callers compare
 * its value as a string.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class DeclareResponseModel extends ResponseModel {
    private String isSuccess;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
