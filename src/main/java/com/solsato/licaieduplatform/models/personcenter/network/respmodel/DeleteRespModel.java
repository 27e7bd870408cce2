/*
 * Exposes a refund id and a returned message as public fields with no accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class DeleteRespModel extends ResponseModel {
    public String refundId;
    /**
     * 描述:返回文本
     */
    public String msg;
}
