/*
 * Copies the resultStatus and memo entries out of the raw map. A null map, or a missing key,
 * leaves the field null.
 */
package com.solsato.licaieduplatform.app.util.pay;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 Map）：resultStatus 为 9000 表示支付成功
 */
public class AliPayResult {
	private String resultStatus;
	private String memo;

	public AliPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
