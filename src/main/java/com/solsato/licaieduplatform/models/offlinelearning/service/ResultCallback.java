/*
 * Single-method callback reporting whether an operation succeeded.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

public interface ResultCallback {
	void onResult(boolean isSuccess);
}
