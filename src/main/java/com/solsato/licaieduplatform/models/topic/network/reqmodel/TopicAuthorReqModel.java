/*
 * Request model for fetching a topic author's information, carrying the author's id and a page
 * number. The page number is held as a string, not an int, so callers pass it already formatted.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 获取话题作者信息
 */
public class TopicAuthorReqModel extends BaseRequestModel{
	private String originalUserId; //	话题作者Id
	private String pageNum;// 	页码
	
	public String getOriginalUserId() {
		return originalUserId;
	}
	public void setOriginalUserId(String originalUserId) {
		this.originalUserId = originalUserId;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	
}
