/*
 * Request model for liking a topic or comment. Private string fields behind getters and setters
 * hold the ids, a type, the poster's id and the like count, the count kept as a string.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class TopicDetailLikeReqModel extends BaseRequestModel{
	private String topicId;// 话题Id
	private String commentId;// 评论Id
	private String type;// 类型
	private String originalUserId;// 话题发表人
	private String likeCountReal;//	被赞数量
	
	/**
	 * These three public fields have no accessors and are assigned directly; position defaults to
	 * 0 and the two strings to null.
	 */
	public int position;
	public String questionId;
	public String answerType;
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOriginalUserId() {
		return originalUserId;
	}
	public void setOriginalUserId(String originalUserId) {
		this.originalUserId = originalUserId;
	}
	public String getLikeCountReal() {
		return likeCountReal;
	}
	public void setLikeCountReal(String likeCountReal) {
		this.likeCountReal = likeCountReal;
	}
	
	

}
