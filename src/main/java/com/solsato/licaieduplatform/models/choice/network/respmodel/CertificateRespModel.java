/*
 * Certificate information for one record: a list of CertificateItemRespModel entries plus two
 * mail-related values, stored and returned unchanged by the accessors.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/***
 * 证书信息实体bean
 *
 */
public class CertificateRespModel extends ResponseModel {

	private List<CertificateItemRespModel> certificateInfo;
	/**
	 * Both mail values are kept as Strings rather than booleans, so callers must compare text to
	 * decide yes or no.
	 */
	private String hasMailAddress;//是否有邮寄地址
	private int id;
	private String needMail;//是否需要邮寄

	public List<CertificateItemRespModel> getCertificateInfo() {
		return certificateInfo;
	}

	public String getHasMailAddress() {
		return hasMailAddress;
	}

	public int getId() {
		return id;
	}

	public String getNeedMail() {
		return needMail;
	}

	public void setCertificateInfo(List<CertificateItemRespModel> certificateInfo) {
		this.certificateInfo = certificateInfo;
	}

	public void setHasMailAddress(String hasMailAddress) {
		this.hasMailAddress = hasMailAddress;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNeedMail(String needMail) {
		this.needMail = needMail;
	}

}
