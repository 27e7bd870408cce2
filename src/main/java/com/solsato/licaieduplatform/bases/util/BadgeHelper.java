/*
 * Only records the latest unread count, with negatives clamped to 0 (for example -3 becomes 0).
 * Nothing here draws a badge.
 */
package com.solsato.licaieduplatform.bases.util;

import android.app.Activity;

/**
 * 桌面图标上的未读消息角标。角标由桌面程序绘制（本机没有），此处只记下要显示的数量
 */
public class BadgeHelper {
    static int badgeCount;

    public static void updateBadge(Activity activity, int count, int drawableRes) {
        badgeCount = Math.max(count, 0);
    }
}
