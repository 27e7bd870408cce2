/*
 * Request body pairing a field name with its content; unlike the other request bodies here it
 * extends RequestModel rather than BaseRequestModel.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public class ApplicationInvoicerOtherReqModel extends RequestModel {
    private String field;
    private String content;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
