/*
 * Holds uids, questionId and pageNum behind accessors, plus a public type field that has none.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AnswerDetailReqModel extends BaseRequestModel{
	/**
	 * type can be read or written only by accessing the field directly, because it has no getter
	 * or setter.
	 */
	public String type;
	private String uids;
	private String questionId;
	private String pageNum;

	public String getPageNum() {
		return pageNum;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getUids() {
		return uids;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
