/*
 * One goods entry for ExistGoodsBaseReqModel's list, holding three string ids behind plain getters
 * and setters that store values unchanged, null included.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 *		商品信息
 */
public class ExistGoodsInfoReqModel extends RequestModel {

	// 产品ID
	private String goodsId;
	// 科目ID
	private String parents;
	// 省份Id(大区)
	private String region;

	public String getGoodsId() {
		return goodsId;
	}

	public String getParents() {
		return parents;
	}

	public String getRegion() {
		return region;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
