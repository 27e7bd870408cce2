/*
 * Request model for posting a comment on a topic. It carries the topic and comment ids, a type,
 * and the original commenter's id, name and text being replied to. It also holds the new content,
 * the topic's section and a list of picture strings. The string fields are private behind plain
 * getters and setters, and all start as null.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class TopicDetailCommentReqModel extends BaseRequestModel{
	private String topicId;//   话题Id
	private String commentId;//   评论id
	/**
	 * Held as a free-form string; the accepted values are not defined in this class.
	 */
	private String type;// 类型
	private String originalUserId;//  	原始评论人Id
	private String originalComment;// 原始评论内容
	private String originalName;//  原始评论人
	private String content;//  	内容
	private String classify;//   	话题板块
	/**
	 * Public and without accessors, unlike the other fields, so it is assigned directly and stays
	 * null unless a caller sets it.
	 */
	public List<String> pictures;
 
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
	public String getOriginalComment() {
		return originalComment;
	}
	public void setOriginalComment(String originalComment) {
		this.originalComment = originalComment;
	}
	public String getOriginalName() {
		return originalName;
	}
	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
}
