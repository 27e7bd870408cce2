/*
 * Pairs a String content with a list of InvoiceItemRespModel entries; the setter keeps the list
 * reference it is given, so later changes to that list show through getList.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class InvoiceBaseRespModel extends ResponseModel {
    private String content;
    private List<InvoiceItemRespModel> list;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<InvoiceItemRespModel> getList() {
        return list;
    }

    public void setList(List<InvoiceItemRespModel> list) {
        this.list = list;
    }
}
