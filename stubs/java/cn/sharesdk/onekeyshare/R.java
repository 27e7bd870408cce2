/*
 * Stand-in for ShareSDK OnekeyShare's resource class: the share-target icons the app reads,
 * pointed at framework drawables.
 */
package cn.sharesdk.onekeyshare;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ssdk_oks_classic_wechat = android.R.drawable.ic_menu_send;
        public static final int ssdk_oks_classic_wechatmoments = android.R.drawable.ic_menu_gallery;
        public static final int ssdk_oks_classic_qq = android.R.drawable.ic_menu_share;
        public static final int ssdk_oks_classic_sinaweibo = android.R.drawable.ic_menu_view;

        private drawable() {
        }
    }
}
