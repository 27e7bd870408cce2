/*
 * Declares no fields of its own and only inherits what BaseRequestModel has.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class FloatPageReqModel extends BaseRequestModel {
}
