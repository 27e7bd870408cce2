/*
 * Holds the app ID for the WeChat Open Platform.
 */
package com.solsato.licaieduplatform.util2;

public class WeChatConfig {
    /***** 微信开放平台 appID *********/
    public static String appId = "YOUR_WECHAT_APP_ID";
}
