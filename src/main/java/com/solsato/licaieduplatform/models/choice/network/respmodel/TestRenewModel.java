/*
 * Response model for a renewal order: order id, price, study points, a first-order flag and a
 * region, all kept as Strings with direct getters and setters.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * No field is converted or checked, so the String values come back exactly as they were set,
 * including null.
 */
public class TestRenewModel extends ResponseModel {
    private String orderID;
    /**
     * Price is text, so any sum or comparison needs a parse and must handle null or non-numeric
     * values.
     */
    private String price;
    private String studyPoint;
    /**
     * A flag stored as a String rather than a boolean; truth depends on the exact text the caller
     * compares against.
     */
    private String isFirstOrder;
    private String region;

    public String getOrderID() {
        return orderID;
    }

    public String getPrice() {
        return price;
    }

    public String getStudyPoint() {
        return studyPoint;
    }

    public String getIsFirstOrder() {
        return isFirstOrder;
    }

    public String getRegion() {
        return region;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStudyPoint(String studyPoint) {
        this.studyPoint = studyPoint;
    }

    public void setIsFirstOrder(String isFirstOrder) {
        this.isFirstOrder = isFirstOrder;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
