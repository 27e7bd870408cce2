/*
 * An order-list reply: a studyPoint amount and the list of orders. Here studyPoint is a double,
 * while the cart reply keeps it as a string. The accessors pass values through unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ShoppingListResponseModel extends ResponseModel {
    private double studyPoint;
    private List<ShoppingListItemResponseModel> orders;

    public double getStudyPoint() {
        return studyPoint;
    }

    public void setStudyPoint(double studyPoint) {
        this.studyPoint = studyPoint;
    }

    public List<ShoppingListItemResponseModel> getOrders() {
        return orders;
    }

    public void setOrders(List<ShoppingListItemResponseModel> orders) {
        this.orders = orders;
    }
}
