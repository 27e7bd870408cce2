/*
 * Declares no fields of its own, so an instance carries only what it inherits from
 * BaseRequestModel.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class SaveJxjyReqModel extends BaseRequestModel{

}
