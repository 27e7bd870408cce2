/* Stand-in for the MobTech SDK entry point used by ShareSDK: keeps the privacy-grant and init state. */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Boolean policyGranted;
    private static Context context;

    private MobSDK() {
    }

    /** The callback is not called; callers pass null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Boolean getPolicyGranted() {
        return policyGranted;
    }

    public static Context getContext() {
        return context;
    }
}
