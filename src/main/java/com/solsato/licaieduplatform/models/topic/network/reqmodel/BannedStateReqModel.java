/*
 * Request model carrying a single uids string for a mute-state query, alongside the base request
 * fields.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 获取禁言状态 
 */
public class BannedStateReqModel extends BaseRequestModel{
	private String uids;
	public String getUids() {
		return uids;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
}
