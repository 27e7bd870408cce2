/*
 * Stand-in for ShareSDK's WeChat callback Activity, which the app's wxapi.WXEntryActivity extends.
 * No WeChat client talks to it here, so it has nothing to hand on: it closes at once. The two
 * hooks the subclass overrides are kept.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A message request from WeChat (opens the app upstream). */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A message WeChat asks the app to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
