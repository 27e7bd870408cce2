/*
 * Shows toasts through one shared Toast, resetting its text and duration so successive messages
 * reuse a single toast.
 */
package com.solsato.licaieduplatform.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 统一管理类
 */

public class ToastUtils {
    /**
     * 是否弹出toast
     */
    private static boolean enabled = true;
    private static Toast toast = null;

    public static void cancelToast() {
        if (!enabled)
            return;
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (!enabled)
            return;
        if (context != null && !TextUtils.isEmpty(text)) {
            // Any text containing "@_@" is dropped without a toast.
            if (text.toString().contains("@_@"))
                return;
            if (toast == null) {
                // Built with the application context so the cached toast does not hold an
                // activity.
                toast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }
}
