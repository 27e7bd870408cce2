/* Stand-in for ShareSDK's WechatMoments platform: its name constant. */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
