/*
 * Request model for deleting a topic or comment, carrying its id and the uids string plus an int
 * position.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 话题/评论删除接口
 */
public class DeleteReqModel extends BaseRequestModel{
	private String topicId;// 话题/评论Id
	private String uids;// 用户Id
	/**
	 * Defaults to 0 when unset; nothing here ties it to the id fields, so callers must set it
	 * themselves.
	 */
	private int position;
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getUids() {
		return uids;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
}
