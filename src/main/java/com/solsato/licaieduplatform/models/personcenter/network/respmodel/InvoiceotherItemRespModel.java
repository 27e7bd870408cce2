/*
 * Six public strings (field, holder, required, tips, title and type) describe one entry of
 * InvoiceTypeRespModel's otherDetails list. The class has no accessors or logic.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * --------------- 发票类型otherdetails ---------------
 */


public class InvoiceotherItemRespModel extends ResponseModel {

    public String field;
    public String holder;
    public String required;
    public String tips;
    public String title;
    public String type;
}
