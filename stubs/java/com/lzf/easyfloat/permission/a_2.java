/*
 * Replacement for the floating-window library's permission helper (obfuscated names kept as the
 * project writes them). Asks the framework whether the app may draw over other apps.
 */
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

public final class a_2 {

    private a_2() {
    }

    public static boolean a(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
