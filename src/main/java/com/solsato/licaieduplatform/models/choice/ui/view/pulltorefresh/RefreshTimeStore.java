/*
 * Reads and writes refresh records in the preference store named refresh_time, opened in private
 * mode. It holds a refresh text for each caller key and one upload refresh time under a fixed key.
 */
package com.solsato.licaieduplatform.models.choice.ui.view.pulltorefresh;

import android.content.Context;

import app.loader.PreferenceStore;

public class RefreshTimeStore {
    public static String getRefreshText(Context context, String storeKey) {
        // Returns the default text 首次刷新 when nothing has been saved under storeKey.
        return PreferenceStore.open(context, "refresh_time", Context.MODE_PRIVATE).getString(storeKey, "首次刷新");
    }

    public static long getUploadRefreshTime(Context context) {
        // Returns 0 when no upload time has been saved.
        return PreferenceStore.open(context, "refresh_time", Context.MODE_PRIVATE).getLong("upload_refreshtime", 0L);
    }

    public static void saveRefreshText(Context context, String storeKey, String refreshText) {
        PreferenceStore.open(context, "refresh_time", Context.MODE_PRIVATE).putString(storeKey, refreshText).apply();
    }

    public static void saveUploadRefreshTime(Context context, long refreshTime) {
        PreferenceStore.open(context, "refresh_time", Context.MODE_PRIVATE).putLong("upload_refreshtime", refreshTime).apply();
    }
}
