/*
 * Holds a message type and a hasNew marker, both Strings; hasNew is text rather than a boolean, so
 * callers test its value as a string.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MessageItemRespModel extends ResponseModel {
    private String type;
    private String hasNew;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHasNew() {
        return hasNew;
    }

    public void setHasNew(String hasNew) {
        this.hasNew = hasNew;
    }
}
