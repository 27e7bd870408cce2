package com.melvinor.lib_screen.h;

import android.util.Log;

/**
 * The cast module's log: messages are String.format patterns with their arguments.
 */
public final class LogUtil {

    private static final String TAG = "lib_screen";

    private LogUtil() {
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
