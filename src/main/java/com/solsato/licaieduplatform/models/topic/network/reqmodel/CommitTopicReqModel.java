/*
 * Request body for publishing a topic: the text in content and the pictures as a string list, both
 * with accessors, plus labelIds as a public field that has none.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * 发布话题：正文、图片（Base64）与所选标签id（逗号分隔）
 */
public class CommitTopicReqModel extends BaseRequestModel {
	private String content;
	private List<String> pictures;
	public String labelIds;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<String> getPictures() {
		return pictures;
	}
	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}
}
