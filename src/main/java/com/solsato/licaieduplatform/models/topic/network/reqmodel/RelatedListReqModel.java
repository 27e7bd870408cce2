/*
 * Request model for the related-content suggestion list. It holds an item id, a filter keyword and
 * a top-level category, all nullable strings behind plain getters and setters.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 相关内容联想列表
 *
 */
public class RelatedListReqModel extends BaseRequestModel{

	private String itemId;
	private String keyWords;// 筛选关键字
	private String parents;// 一级分类
	
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getKeyWords() {
		return keyWords;
	}
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}
	public String getParents() {
		return parents;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
}
