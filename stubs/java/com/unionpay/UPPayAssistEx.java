/*
 * Stand-in for the UnionPay payment control. No payment is made: startPay opens
 * UPPayResultActivity for a result, which hands "pay_result" = "cancel" back to the calling
 * Activity's onActivityResult, unless a test has set another value.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class UPPayAssistEx {

    static final int REQUEST_CODE = 10;
    private static volatile String testPayResult;
    private static String lastOrderTn;
    private static String lastMode;

    private UPPayAssistEx() {
    }

    /** For tests only: the pay_result later payments answer; null restores "cancel". */
    public static void setPayResultForTest(String payResult) {
        testPayResult = payResult;
    }

    static String payResult() {
        String value = testPayResult;
        return value == null ? "cancel" : value;
    }

    public static String getLastOrderTn() {
        return lastOrderTn;
    }

    public static String getLastMode() {
        return lastMode;
    }

    /** Returns 0 when the result screen was started, -1 when the context is no Activity. */
    public static int startPay(Context context, String spId, String sysProvider, String orderTn, String mode) {
        lastOrderTn = orderTn;
        lastMode = mode;
        if (!(context instanceof Activity)) {
            return -1;
        }
        Intent intent = new Intent(context, UPPayResultActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
