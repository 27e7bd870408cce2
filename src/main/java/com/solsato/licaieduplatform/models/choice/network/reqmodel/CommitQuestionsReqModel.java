/*
 * Carries a question posted from the boutique course module: a course id and item type, a region,
 * a parents value, a user id and the question text. Every field is a String that is stored as
 * given.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 精品课模块提交提问 */
public class CommitQuestionsReqModel extends BaseRequestModel{
	private String itemId;  //课程id
	private String itemType; //栏目id的item_type、精品活动的item_type
	private String region; //区域
	private String parents;//正在报名课的parents
	private String uids;
	/**
	 * The question text is not trimmed or checked for emptiness here.
	 */
	private String question;//问题
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getRegion() {
		return region;
	}
	public String getParents() {
		return parents;
	}
	public String getUids() {
		return uids;
	}
	public String getQuestion() {
		return question;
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
	public void setParents(String parents) {
		this.parents = parents;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	
}
