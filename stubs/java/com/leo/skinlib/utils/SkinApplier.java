/*
 * Replacement for the skin library's activity helper: gives the activity's window the skin's
 * version of its theme's window background, and puts the theme's own back once no skin has one.
 */
package com.leo.skinlib.utils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Window;

import com.leo.skinlib.resources.SkinResources;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkinApplier {

    private static final Map<Window, Boolean> SKINNED = new WeakHashMap<>();

    private SkinApplier() {
    }

    public static void apply(Activity activity) {
        SkinResources skin = SkinResources.getInstance();
        if (skin == null) {
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int resId = a.getResourceId(0, 0);
        a.recycle();
        if (resId == 0) {
            return;
        }
        Window window = activity.getWindow();
        Drawable skinned = skin.getSkinDrawable(resId);
        if (skinned != null) {
            window.setBackgroundDrawable(skinned);
            SKINNED.put(window, Boolean.TRUE);
        } else if (SKINNED.remove(window) != null) {
            window.setBackgroundDrawable(activity.getDrawable(resId));
        }
    }
}
