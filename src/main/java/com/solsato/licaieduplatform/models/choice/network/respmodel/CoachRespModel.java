/*
 * Container of CoachItemRespModel entries with an id and a product code; the list is stored and
 * returned by reference, and is null until setList is called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CoachRespModel extends ResponseModel{
	
	private int id;
	private List<CoachItemRespModel> list;
	private String proCode;
	
	public int getId() {
		return id;
	}
	public List<CoachItemRespModel> getList() {
		return list;
	}
	public String getProCode() {
		return proCode;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setList(List<CoachItemRespModel> list) {
		this.list = list;
	}
	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	
}
