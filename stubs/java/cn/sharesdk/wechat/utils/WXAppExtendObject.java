/* Stand-in for ShareSDK's WeChat app-extend media object: its extra info text. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
