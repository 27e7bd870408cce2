/*
 * Response of an account lookup: an int success flag, a list of AccountFindListResponseModel
 * entries and a boolean isHaveNull, each behind plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AccountFindResponseModel extends ResponseModel {

    /**
     * This is an int rather than a boolean, so whatever code the response carries passes through
     * unchanged. It reads 0 until set.
     */
    private int isSuccess;
    private List<AccountFindListResponseModel> list;
    private boolean isHaveNull;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<AccountFindListResponseModel> getList() {
        return list;
    }

    public void setList(List<AccountFindListResponseModel> list) {
        this.list = list;
    }

    public boolean isHaveNull() {
        return isHaveNull;
    }

    public void setHaveNull(boolean haveNull) {
        isHaveNull = haveNull;
    }
}
