/*
 * Carries one list of AccountFindListReqModel entries as its query parameters, and hands that list
 * reference in and out uncopied.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class AccountFindReqModel extends BaseRequestModel{

	private List<AccountFindListReqModel> queryParams;

	public List<AccountFindListReqModel> getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(List<AccountFindListReqModel> queryParams) {
		this.queryParams = queryParams;
	}

}
