/*
 * Stand-in for the Qiyu customer-service SDK's chat Activity. The app only tests
 * `instanceof ServiceMessageActivity`; the stand-in Unicorn never starts it.
 */
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;

public class ServiceMessageActivity extends Activity {
}
