/*
 * Response type that adds no fields or behaviour to ResponseModel.
 */
package com.solsato.licaieduplatform.bases.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CrashReportRespModel extends ResponseModel {
}
