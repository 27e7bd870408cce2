/*
 * Declares no fields of its own, so it carries only what BaseRequestModel supplies.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AssistantReqModel extends BaseRequestModel{
}
