/*
 * Holds one process-wide Android Context in a static field that callers set and later read back.
 */
package com.melvinor.lib_screen;

import android.content.Context;

public class AppContext {

    protected static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContext.context = context;
    }
}
