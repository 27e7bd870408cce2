/* Stand-in for Umeng push (PushAgent): no push service; it keeps whether the app reported its start and whether push is on. */
package com.umeng.message;

import android.content.Context;

public final class PushAgent {

    private static PushAgent instance;
    private boolean appStarted;
    private boolean enabled = true;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStarted = true;
    }

    public boolean isAppStarted() {
        return appStarted;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
