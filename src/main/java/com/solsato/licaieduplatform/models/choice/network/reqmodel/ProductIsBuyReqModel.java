/*
 * Holds string parameters for asking whether a user has bought an item, which is identified by id,
 * agreement number and item type. Each field starts null and passes through plain accessors.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:判断商品是否购买请求实体类
 */
public class ProductIsBuyReqModel extends BaseRequestModel {
	private String uids;
	private String itemId;
	private String parents;	//协议号
	/**
	 * The type code stays a string, so a caller passes "27" rather than 27, and no value is
	 * checked against the listed codes.
	 */
	private String itemType;	//商品类型 0试听、1课程、2模考、3历史视频、4套餐、5讲义（自授权）、6零售课程
					//直播：27-一对一、28-小组课、29-直播试听

	public String getUids() {
		return uids;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getParents() {
		return parents;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
}
