/*
 * Carries the inputs for asking whether an exam can be taken: a column id and its item type, a
 * goods id, a region, a module id, a parents path, a user id and a service id. All eight fields
 * are Strings. Each getter returns its field unchanged and each setter stores its argument without
 * checks. The accessors for the goods, module and service ids follow after the others, but they
 * work the same way.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 能否进行考试 */
public class CanTestReqModel extends BaseRequestModel {
	private String itemId; //栏目id
	private String itemType; //item_type
	private String goodsId;//商品id
	private String region; //区域
	private String productId;//所属模块
	/**
	 * Going by its note, this value is three parts joined by '/', for example an id of 12 with a
	 * project and a tag, so the caller must do the joining before setting it.
	 */
	private String parents; //id + '/' + project + '/' + tag
	private String uids;
	/**
	 * The service id, like every other field here, stays null if its setter is never called.
	 */
	private String serverId;//服务id
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getRegion() {
		return region;
	}
	public String getParents() {
		return parents;
	}
	public String getUids() {
		return uids;
	}
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	
}
