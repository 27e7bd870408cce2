/*
 * Describes the invoice type options. Public tip strings cover each input, and the express remark
 * is a key and value pair. Two lists hold the type entries and the extra detail entries.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * --------------- 发票类型 ---------------
 */


public class InvoiceTypeRespModel extends ResponseModel {

    public String addressTips;
    public String bankNumTips;
    public String bankTips;
    public String codeTips;
    public String emailTips;
    public String expressRemarkKey;
    public String expressRemarkValue;
    public String headerTips;
    /**
     * Unlike the public tip fields, the two lists are private and reached only through their
     * accessors, which store and return the lists themselves.
     */
    private List<InvoiceTypeItemRespModel> list;
    public String mobileTips;
    private List<InvoiceotherItemRespModel> otherDetails;
    public String projectName;

    public List<InvoiceTypeItemRespModel> getList() {
        return list;
    }

    public List<InvoiceotherItemRespModel> getOtherDetails() {
        return otherDetails;
    }

    public void setList(List<InvoiceTypeItemRespModel> list) {
        this.list = list;
    }

    public void setOtherDetails(List<InvoiceotherItemRespModel> otherDetails) {
        this.otherDetails = otherDetails;
    }


}
