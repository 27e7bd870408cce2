/* Stand-in for ShareSDK's QQ platform: its name constant. */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
