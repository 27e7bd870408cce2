/*
 * Kinds of service failure, each with a fixed negative integer code read through getCode.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

public enum ServiceErrorCode {
	
	NETWORK_ERROR(-10), PROCESS_FAIL(-11), INVALID_REQUEST(-12);
	
	private int code;

	private ServiceErrorCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
