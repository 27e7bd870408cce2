/*
 * Carries a list of express-delivery options as public fields, with no accessors or logic.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * ---------------- 发票快递item ------------
 */


public class InvoiceExpressRespModel extends ResponseModel {

    private int id;
    public List<InvoiceExpressItemRespModel> list;

    /**
     * The inner class is not static, so each item instance belongs to an enclosing
     * InvoiceExpressRespModel instance.
     */
    public class InvoiceExpressItemRespModel extends ResponseModel{
        public int id;
        public String expressId;
        public String expressName;
    }


}
