/*
 * Holds one eagerly created instance, so every getInstance caller shares the same held activity.
 */
package com.solsato.licaieduplatform.bases.util;

import com.solsato.licaieduplatform.util.ActivityHolder;

/**
 * 持有当前处于前台的Activity，由SkinLifecycleCallbacks在Activity恢复时设置
 */
public class TopActivityHolder extends ActivityHolder {
    private static final TopActivityHolder instance = new TopActivityHolder();

    public static TopActivityHolder getInstance() {
        return instance;
    }
}
