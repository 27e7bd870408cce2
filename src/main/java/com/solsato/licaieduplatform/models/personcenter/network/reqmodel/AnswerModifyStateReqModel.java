/*
 * Pairs a uids string with a questionId string. Both start null, and the setters assign without
 * checking, so empty or null values are kept as given.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AnswerModifyStateReqModel extends BaseRequestModel{

	private String uids;
	private String questionId;

	public String getQuestionId() {
		return questionId;
	}

	public String getUids() {
		return uids;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}
}
