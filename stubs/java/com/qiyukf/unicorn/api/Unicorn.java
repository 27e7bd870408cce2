/*
 * Stand-in for the Qiyu ("Unicorn") customer-service SDK entry point. No chat is opened:
 * it keeps the user info the app sets and records each consult request, and returns.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public final class Unicorn {

    private static YSFUserInfo userInfo;
    private static String lastConsultTitle;
    private static ConsultSource lastConsultSource;

    private Unicorn() {
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** Records the request; nothing is started. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastConsultTitle = title;
        lastConsultSource = source;
    }

    public static String getLastConsultTitle() {
        return lastConsultTitle;
    }

    public static ConsultSource getLastConsultSource() {
        return lastConsultSource;
    }

    public static void logout() {
        userInfo = null;
    }
}
