/*
 * Carries a single public list of CheckAlertsRespModel alert entries, with no methods, and the
 * list is null until assigned.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CheckAlertsRespModel;

import java.util.List;

public class PayCheckRespModel extends ResponseModel {

    // 提示信息
    public List<CheckAlertsRespModel> alerts;
}
