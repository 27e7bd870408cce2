/*
 * Entry of a coach list: an id, item and product codes, a title and a list of
 * MaterialItemRespModel entries, plus a link to a CoachRespModel.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/***
 * 答疑老师信息列表
 *
 */

public class CoachItemRespModel extends ResponseModel{

	/**
	 * Reference to a CoachRespModel, whose own list holds CoachItemRespModel entries, so the two
	 * types can point at each other; code walking both links must track visited objects to avoid
	 * looping.
	 */
	private CoachRespModel coachRespModel;
	private int id;
	private String itemId;
	private List<MaterialItemRespModel> list;
	private String parents;
	private String proCode;
	private String title;

	public CoachRespModel getCoachRespModel() {
		return coachRespModel;
	}

	public int getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public List<MaterialItemRespModel> getList() {
		return list;
	}

	public String getParents() {
		return parents;
	}

	public String getProCode() {
		return proCode;
	}

	public String getTitle() {
		return title;
	}

	public void setCoachRespModel(CoachRespModel coachRespModel) {
		this.coachRespModel = coachRespModel;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setList(List<MaterialItemRespModel> list) {
		this.list = list;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
