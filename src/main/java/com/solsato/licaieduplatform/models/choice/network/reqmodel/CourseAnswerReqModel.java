/*
 * Carries the query for a course's Q&A list: a list type, a course id, item type, region, user id,
 * parents, a page number, search keywords and a question id. Every field is a String. Each setter
 * stores its argument unchanged, so the type, page and ids are passed as text, for example type
 * "1" and page "2".
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 获取答疑列表 */
public class CourseAnswerReqModel extends BaseRequestModel {
	/**
	 * Only "1" and "2" carry a meaning in the note. This class does not reject other values.
	 */
	private String type;  //1 问题列表  2 讨论列表
	private String itemId; //课程id
	private String itemType; //item_type
	private String region; //区域
	private String uids;
	private String parents;
	private String pageNum;
	/**
	 * The keywords are stored as typed. Nothing here splits, trims or escapes them.
	 */
	private String keyWords;
	/**
	 * The question id is never required here. If it is not set, it stays null.
	 */
	private String questionId;
	
	public String getType() {
		return type;
	}
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getRegion() {
		return region;
	}
	public String getUids() {
		return uids;
	}
	public String getParents() {
		return parents;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getKeyWords() {
		return keyWords;
	}
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
}
