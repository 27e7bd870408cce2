/*
 * Holds one invoice type entry as four public strings, with no accessors or logic.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * --------------- 发票类型item ---------------
 */


public class InvoiceTypeItemRespModel extends ResponseModel {

    public String header;
    public String tips;
    public String title;
    public String type;
}
