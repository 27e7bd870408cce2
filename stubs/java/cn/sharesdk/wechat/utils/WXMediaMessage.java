/* Stand-in for ShareSDK's WeChat media message value. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** Content carried by a message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
