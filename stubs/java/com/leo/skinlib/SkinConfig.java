/*
 * Replacement for the skin library's settings: keeps the path of the skin package in use in
 * SharedPreferences.
 */
package com.leo.skinlib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class SkinConfig {

    private static final String PREFS = "skin_config";
    private static final String KEY_SKIN_PATH = "skin_path";

    private static SkinConfig instance;

    private final SharedPreferences prefs;

    private SkinConfig(Application application) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new SkinConfig(application);
        }
    }

    public static SkinConfig getInstance() {
        return instance;
    }

    public void saveSkinPath(String path) {
        prefs.edit().putString(KEY_SKIN_PATH, path).apply();
    }

    public void clearSkinPath() {
        prefs.edit().remove(KEY_SKIN_PATH).apply();
    }
}
