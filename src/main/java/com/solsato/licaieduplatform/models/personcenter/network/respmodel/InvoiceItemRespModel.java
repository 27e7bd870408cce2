/*
 * Describes one invoice item with four String fields behind plain getters and setters.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class InvoiceItemRespModel extends ResponseModel {
    private String typeCode;
    private String typeName;
    /**
     * orderCount is stored as text, not a number, so a count used in arithmetic or comparison has
     * to be parsed first; a null value means it was never set.
     */
    private String orderCount;
    private String organization;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
