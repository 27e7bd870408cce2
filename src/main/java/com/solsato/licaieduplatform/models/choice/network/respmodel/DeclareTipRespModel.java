/*
 * Wraps a list of DeclareTipItemRespModel entries; getList returns the stored list itself, or null
 * if setList was never called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class DeclareTipRespModel extends ResponseModel {

	private List<DeclareTipItemRespModel> list;

	public List<DeclareTipItemRespModel> getList() {
		return list;
	}

	public void setList(List<DeclareTipItemRespModel> list) {
		this.list = list;
	}

}
