/*
 * Stand-in for the Alipay payment SDK's PayTask. No payment is made: payV2 answers that the
 * user cancelled (resultStatus "6001"), unless a test has set another result status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result status later payV2 calls answer; null restores "6001". */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? CANCELLED : status);
        result.put("result", "");
        result.put("memo", status == null ? "操作已经取消。" : "");
        return result;
    }
}
