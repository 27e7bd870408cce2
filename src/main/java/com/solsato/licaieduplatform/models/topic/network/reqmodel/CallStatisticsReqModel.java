/*
 * Request model with three strings, type, uids and uname, each behind a plain getter and setter
 * with no validation or defaults, so unset fields stay null.
 */
package com.solsato.licaieduplatform.models.topic.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class CallStatisticsReqModel extends BaseRequestModel{
	private String type;
	private String uids;
	private String uname;
	
	public String getType() {
		return type;
	}
	public String getUids() {
		return uids;
	}
	public String getUname() {
		return uname;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	 
}
