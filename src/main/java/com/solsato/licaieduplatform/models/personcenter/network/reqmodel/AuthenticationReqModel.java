/*
 * Holds certificateNum, realName and uids behind accessors, with certificateCode and
 * certificateName exposed as public fields.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class AuthenticationReqModel extends BaseRequestModel{

	/**
	 * These two fields have no getter or setter, so callers read and assign them directly.
	 */
	public String certificateCode;
	public String certificateName;
	private String certificateNum;
	private String uids;
	private String realName;

	public String getCertificateNum() {
		return certificateNum;
	}

	public String getRealName() {
		return realName;
	}

	public String getUids() {
		return uids;
	}

	public void setCertificateNum(String certificateNum) {
		this.certificateNum = certificateNum;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

}
