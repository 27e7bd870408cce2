/*
 * Stand-in for ShareSDK's OnekeyShare. Nothing is sent anywhere: show() builds the share
 * parameters the app set, lets the app's ShareContentCustomizeCallback adjust them, records
 * them, and then reports the outcome to the PlatformActionListener on the main thread as a
 * user finishing the share would (complete, unless a test chose cancel or error).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    /** Outcome reported to the listener. */
    public enum Outcome { COMPLETE, CANCEL, ERROR }

    /** Action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private static Outcome outcome = Outcome.COMPLETE;
    private static String lastPlatformName;
    private static Platform.ShareParams lastShareParams;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private OnekeyShareTheme theme;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** For tests: the outcome later shares report. */
    public static void setOutcome(Outcome value) {
        outcome = value == null ? Outcome.COMPLETE : value;
    }

    public static String getLastPlatformName() {
        return lastPlatformName;
    }

    public static Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setPlatform(String platformName) {
        platform = platformName;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform target = new Platform(platform);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        lastPlatformName = platform;
        lastShareParams = params;
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        final Outcome result = outcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case CANCEL:
                        listener.onCancel(target, ACTION_SHARE);
                        break;
                    case ERROR:
                        listener.onError(target, ACTION_SHARE, new IllegalStateException("share failed"));
                        break;
                    default:
                        listener.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
                        break;
                }
            }
        });
    }
}
