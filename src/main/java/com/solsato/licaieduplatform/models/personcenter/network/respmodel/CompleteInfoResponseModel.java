/*
 * Profile-completion response: the user's LoginResModel, must-fill and optional field code arrays,
 * an int completing flag and an email error tip.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CompleteInfoResponseModel extends ResponseModel {

    private LoginResModel info;
    /**
     * mustfill is private behind accessors, while noMustFills is public. Both are int arrays, null
     * until set, and the getter hands out the array itself.
     */
    private int[] mustfill;
    private int isCompleting;
    public int[] noMustFills;
    public String emailTip;//邮箱错误提示语

    public LoginResModel getInfo() {
        return info;
    }

    public void setInfo(LoginResModel info) {
        this.info = info;
    }

    public int[] getMustfill() {
        return mustfill;
    }

    public void setMustfill(int[] mustfill) {
        this.mustfill = mustfill;
    }

    public int getIsCompleting() {
        return isCompleting;
    }

    public void setIsCompleting(int isCompleting) {
        this.isCompleting = isCompleting;
    }

}
