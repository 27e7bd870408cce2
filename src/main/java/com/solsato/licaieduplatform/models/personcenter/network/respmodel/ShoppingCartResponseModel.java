/*
 * A cart reply: a studyPoint string plus the list of cart items. getList returns the stored list
 * itself, so changes made through it show up in this model, and it is null if never set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ShoppingCartResponseModel extends ResponseModel {
    private String studyPoint;
    private List<ShoppingCartItemResponseModel> list;

    public String getStudyPoint() {
        return studyPoint;
    }

    public void setStudyPoint(String studyPoint) {
        this.studyPoint = studyPoint;
    }

    public List<ShoppingCartItemResponseModel> getList() {
        return list;
    }

    public void setList(List<ShoppingCartItemResponseModel> list) {
        this.list = list;
    }
}
