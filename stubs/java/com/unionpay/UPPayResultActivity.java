/*
 * Part of the UnionPay stand-in (see UPPayAssistEx): a screen that shows nothing and at once
 * returns the stand-in's pay_result ("cancel" unless a test set another) to its caller.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.payResult());
        setResult(RESULT_OK, data);
        finish();
    }
}
