/*
 * Request model for recording a share of a topic. It holds the share type, the topic id, the
 * poster's nickname and the topic's section, each a plain string property that is null until set.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class TopicDetailShareReqModel extends BaseRequestModel{
	private String shareType;// 分享类型
	/**
	 * The topic id is stored under the name itemId rather than topicId, unlike the sibling topic
	 * models, so code filling this request must use setItemId.
	 */
	private String itemId;// 话题Id
	private String originalUserName;// 话题发表人昵称
	private String classify;// 话题板块
	public String getShareType() {
		return shareType;
	}
	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getOriginalUserName() {
		return originalUserName;
	}
	public void setOriginalUserName(String originalUserName) {
		this.originalUserName = originalUserName;
	}
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
 
	
}
