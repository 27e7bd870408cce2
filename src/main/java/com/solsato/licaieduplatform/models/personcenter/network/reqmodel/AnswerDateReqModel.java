/*
 * Holds two strings, uids and questionId, each null until its setter runs. The getters return
 * exactly what was last set, with no checks.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AnswerDateReqModel extends BaseRequestModel{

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
