/*
 * Thin calls on the context's PushAgent: initPush reports the app start, resumePush enables push
 * delivery and stopPush disables it.
 */
package com.solsato.licaieduplatform.bases.util;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 推送的开启与停止，设置页面的推送开关由此生效
 */
public class PushHelper {

    public static void initPush(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    public static void resumePush(Context context) {
        PushAgent.getInstance(context).enable();
    }

    public static void stopPush(Context context) {
        PushAgent.getInstance(context).disable();
    }
}
