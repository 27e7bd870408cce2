/*
 * Four public string fields with no accessors. The score values are held as text and never parsed.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class DeclareReqModel extends BaseRequestModel{

	public String identityId;
	public String identityType;
	public String declareRequiredScore;
	public String declareElectiveScore;
}
