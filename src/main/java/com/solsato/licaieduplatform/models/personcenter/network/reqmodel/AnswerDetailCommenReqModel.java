/*
 * Holds four string fields, replyId, questionId, commentState and uids, which setters write and
 * getters return unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AnswerDetailCommenReqModel extends BaseRequestModel{

	private String replyId;
	private String questionId;
	/**
	 * commentState is kept as free text with no enforced set of values, so any string, including
	 * null or empty, passes through.
	 */
	private String commentState;
	private String uids;

	public String getCommentState() {
		return commentState;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getUids() {
		return uids;
	}

	public void setCommentState(String commentState) {
		this.commentState = commentState;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
