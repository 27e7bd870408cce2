/*
 * A single eagerly created instance holds a weak reference to one Activity, which setActivity
 * replaces and clear drops. getActivity returns null when nothing is set or the Activity has been
 * garbage collected, so callers must check for null.
 */
package com.solsato.licaieduplatform.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 维持顶层应用Activity
 */
public class ActivityHolder {
    /**
     * 全局单例唯一
     */
    private static ActivityHolder instance = new ActivityHolder();
    /**
     * 顶层Activity,防止内存泄露
     */
    private WeakReference<Activity> activityRef;

    /**
     * 构造函数
     */
    protected ActivityHolder() {

    }

    /**
     * 获取全局单例
     */
    public static ActivityHolder getInstance() {
        return instance;
    }

    /**
     * 获取顶层Activity
     */
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * 清除顶层Activity
     */
    public void clear() {
        activityRef = null;
    }

    /**
     * 设置顶层Activity
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
