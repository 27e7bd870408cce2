/*
 * Request model for reporting a topic or comment, holding the topic id, comment id, report type,
 * poster's id and section id. Each is a private string with a plain getter and setter, and null
 * until set.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class TopicDetailReportReqModel extends BaseRequestModel{
	private String topicId;// 	话题Id
	private String commentId;// 	评论Id
	/**
	 * Kept as a string; the accepted report type values are not defined in this class.
	 */
	private String reportType;// 举报类型
	private String originalUserId;// 话题发表人
	private String classify;// 板块Id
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
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	public String getOriginalUserId() {
		return originalUserId;
	}
	public void setOriginalUserId(String originalUserId) {
		this.originalUserId = originalUserId;
	}
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	 
}
