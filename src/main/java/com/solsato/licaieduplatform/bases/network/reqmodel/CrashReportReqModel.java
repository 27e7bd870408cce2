/*
 * Request that carries a list of CrashReportFileParams entries along with the inherited common
 * BaseRequestModel fields.
 */
package com.solsato.licaieduplatform.bases.network.reqmodel;

import java.util.List;

public class CrashReportReqModel extends BaseRequestModel{
    
    private List<CrashReportFileParams> list;

	public List<CrashReportFileParams> getList() {
		return list;
	}

	public void setList(List<CrashReportFileParams> list) {
		this.list = list;
	}
}
