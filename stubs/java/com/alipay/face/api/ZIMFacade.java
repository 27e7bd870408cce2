/*
 * Stand-in for the Alipay face verification (ZIM) SDK's facade. No camera or face check runs:
 * verify() always answers "not verified" to the callback on the main thread.
 */
package com.alipay.face.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ZIMFacade {

    /** Code of the "not verified" answer (anything but 1000, which means verified). */
    public static final int CODE_NOT_VERIFIED = 1001;

    private static boolean installed;

    ZIMFacade(Context context) {
    }

    public static void install(Context context) {
        installed = true;
    }

    public static boolean isInstalled() {
        return installed;
    }

    /** Device facts the app forwards to its server to start a verification. */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"faceSdk\":\"stand-in\"}";
    }

    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = CODE_NOT_VERIFIED;
                response.reason = "face verification is not available";
                callback.response(response);
            }
        });
    }
}
