/*
 * Holds invoice data for one business as public fields: its ids, amounts and flags as strings, a
 * type code, and a list of history items.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class InvoiceMutiRespModel extends ResponseModel {

    public String businessID;
    public String businessName;
    public String canApply;
    public String hasInvoicePay;
    public String invoicePay;
    public String isMoreCerOrder;

    public List<InvoiceHistoryItemRespModel> list;

    public String typeCode;

}
