/*
 * Carries business code, business name and organization strings, together with a list of order
 * items typed InvoiceByCourseItemRespModel. Every accessor stores or returns its reference
 * directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class InvoiceByCourseBaseRespModel extends ResponseModel {
    private String businessCode;
    private String businessName;
    /**
     * setOrders keeps the caller's list without copying, so later changes to that list show
     * through getOrders.
     */
    private List<InvoiceByCourseItemRespModel> orders;
    private String organization;

    public String getBusinessCode() {
        return businessCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public List<InvoiceByCourseItemRespModel> getOrders() {
        return orders;
    }

    public String getOrganization() {
        return organization;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setOrders(List<InvoiceByCourseItemRespModel> orders) {
        this.orders = orders;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
