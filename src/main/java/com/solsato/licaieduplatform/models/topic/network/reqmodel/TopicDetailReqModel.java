/*
 * Request model for loading a topic's detail page, naming the topic, its section, a comment id and
 * a page number, all as strings.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class TopicDetailReqModel  extends BaseRequestModel{
	private String topicId; //	话题ID
	private String classify;//  	板块Id
	private String commentId;//  	评论Id
	/**
	 * The page number is a string field, so any numeric formatting is left to the caller.
	 */
	private String pageNum;// 	页码
	
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	
	
	
}
