/*
 * Holds an account list array, an email, an isExistIdCard string, a public uids string and a
 * resultCode. resultCode is declared at the end of the class, after its accessors. uids alone is
 * public and has no getter or setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ForgetPassWordRespModel extends ResponseModel {
    /**
     * Stored and returned by reference with no copy, so changes to its elements show through the
     * getter.
     */
    private String[] accountList;
    private String email;
    private String isExistIdCard;
    public String uids;

    public String[] getAccountList() {
        return accountList;
    }

    public String getEmail() {
        return email;
    }

    public String getIsExistIdCard() {
        return isExistIdCard;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setAccountList(String[] accountList) {
        this.accountList = accountList;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsExistIdCard(String isExistIdCard) {
        this.isExistIdCard = isExistIdCard;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    private String resultCode;
}
