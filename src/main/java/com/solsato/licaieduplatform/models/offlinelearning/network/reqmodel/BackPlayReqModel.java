/*
 * Holds only the item id on top of what BaseRequestModel carries; set it before the request is
 * sent.
 */
package com.solsato.licaieduplatform.models.offlinelearning.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 离线观看前查询课程的有效期/退费信息（backplay_free）
 */
public class BackPlayReqModel extends BaseRequestModel {
	private String itemId;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
