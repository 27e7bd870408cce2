/*
 * Checked exception that carries a ServiceErrorCode and an optional message joined from several
 * strings.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

public class ServiceException extends Exception {

	private ServiceErrorCode errorCode;

	private String message;

	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * With no message strings getMessage returns null; otherwise each part is followed by a space,
	 * so "a", "b" gives "a b ".
	 */
	public ServiceException(ServiceErrorCode errorCode, String... message) {
		this.errorCode = errorCode;
		if (message != null && message.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (String mes : message) {
				sb.append(mes).append(" ");
			}
			this.message = sb.toString();
		}
	}

	public ServiceErrorCode getErrorCode() {
		return errorCode;
	}

}
