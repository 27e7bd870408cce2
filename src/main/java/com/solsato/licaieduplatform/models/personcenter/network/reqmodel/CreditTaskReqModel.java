/*
 * Holds one string, showNewTaskList, set and read through its accessors. It is kept as text, not
 * as a boolean.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class CreditTaskReqModel extends BaseRequestModel{

	private String showNewTaskList;

	public String getShowNewTaskList() {
		return showNewTaskList;
	}

	public void setShowNewTaskList(String showNewTaskList) {
		this.showNewTaskList = showNewTaskList;
	}

}
