/*
 * Holds a result text and a message text as Strings, stored and returned unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FaceRecognitionResultRespModel extends ResponseModel {

	private String illegalMsg;
	/**
	 * The result is text rather than a boolean, so this class does not decide what counts as
	 * passed.
	 */
	private String passed;// 人脸认证结果

	public String getIllegalMsg() {
		return illegalMsg;
	}

	public String getPassed() {
		return passed;
	}

	public void setIllegalMsg(String illegalMsg) {
		this.illegalMsg = illegalMsg;
	}

	public void setPassed(String passed) {
		this.passed = passed;
	}

}
