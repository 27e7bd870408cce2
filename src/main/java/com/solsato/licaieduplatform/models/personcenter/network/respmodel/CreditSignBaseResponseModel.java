/*
 * Groups the sign-in data: a display text, a sign status, a total credit string and the list of
 * per-day items. Accessors only store and return references, so getSignList returns the very list
 * that was set, or null if none was.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述 学币签到
 */
public class CreditSignBaseResponseModel extends ResponseModel {
    private String showText;
    /**
     * The list is not copied, so changes made to the returned list show up in this model.
     */
    private List<CreditSignItemResponseModel> signList;
    private String signStatus;
    private String totalCredit;

    public String getShowText() {
        return showText;
    }

    public List<CreditSignItemResponseModel> getSignList() {
        return signList;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setSignList(List<CreditSignItemResponseModel> signList) {
        this.signList = signList;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }
}
