/*
 * Holds a certify identifier and a message text, both kept as Strings and returned exactly as set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FaceRecognitionInitRespModel extends ResponseModel {

	private String certifyId;// 人脸认证ID
	/**
	 * Null until setIllegalMsg is called; no check is made here.
	 */
	private String illegalMsg;

	public String getCertifyId() {
		return certifyId;
	}

	public String getIllegalMsg() {
		return illegalMsg;
	}

	public void setCertifyId(String certifyId) {
		this.certifyId = certifyId;
	}

	public void setIllegalMsg(String illegalMsg) {
		this.illegalMsg = illegalMsg;
	}

}
