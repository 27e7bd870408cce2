/*
 * Holds one refund step as four public String fields with no accessors, read and written directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RefundStepResponseModel extends ResponseModel {
    public String stepProgress;
    public String stepStation;
    public String stepStationBelow;
    public String price;
}
