/*
 * Collects the fields of a reply on a question: identifying strings such as uids, sessionId,
 * questionId, itemId and transferId, the reply content, and a list of picture strings. Each field
 * has one getter and one setter that store and return values untouched. The object does no
 * validation, and any field left unset stays null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class AnswerDetailReplyReqModel extends BaseRequestModel{

	private String uids;
	private String sessionId;
	private String itemType;
	private String questionId;
	private String content;
	private String itemId;
	private String askType;
	/**
	 * setPictures keeps the caller's list itself rather than a copy, so adding to or clearing that
	 * list afterwards changes what this request holds.
	 */
	private List<String> pictures;
	private String parents;
	private String transferId;

	public String getAskType() {
		return askType;
	}

	public String getContent() {
		return content;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemType() {
		return itemType;
	}

	public String getParents() {
		return parents;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getTransferId() {
		return transferId;
	}

	public String getUids() {
		return uids;
	}

	public void setAskType(String askType) {
		this.askType = askType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTransferId(String transferId) {
		this.transferId = transferId;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
