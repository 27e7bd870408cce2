/*
 * Wraps a list of CourseWorkItemRespModel entries under goodsTestList; the getter returns the
 * stored list, which is null until the setter runs.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseWorkRespModel extends ResponseModel {

	private List<CourseWorkItemRespModel> goodsTestList;

	public List<CourseWorkItemRespModel> getGoodsTestList() {
		return goodsTestList;
	}

	public void setGoodsTestList(List<CourseWorkItemRespModel> goodsTestList) {
		this.goodsTestList = goodsTestList;
	}

}
