/*
 * Response type with no members of its own beyond ResponseModel.
 */
package com.solsato.licaieduplatform.bases.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class NullRespModel extends ResponseModel {
}
