/* Stand-in for ShareSDK OnekeyShare's UI theme choice. */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
