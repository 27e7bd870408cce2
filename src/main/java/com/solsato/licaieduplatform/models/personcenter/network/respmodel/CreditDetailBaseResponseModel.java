/*
 * Wraps a list of CreditDetailItemResponseModel entries. getList returns the stored list itself
 * and is null until setList is called.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CreditDetailBaseResponseModel extends ResponseModel {
    private List<CreditDetailItemResponseModel> list;

    public List<CreditDetailItemResponseModel> getList() {
        return list;
    }

    public void setList(List<CreditDetailItemResponseModel> list) {
        this.list = list;
    }
}
