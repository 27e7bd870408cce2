/*
 * Replacement for the skin library's resource lookup: while a skin package is applied, it finds
 * the skin's version of an app resource (same type and name in the skin package).
 */
package com.leo.skinlib.resources;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class SkinResources {

    private static SkinResources instance;

    private final Resources appResources;
    private Resources skinResources;
    private String skinPackageName;

    private SkinResources(Resources appResources) {
        this.appResources = appResources;
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new SkinResources(application.getResources());
        }
    }

    public static SkinResources getInstance() {
        return instance;
    }

    public void applySkin(Resources resources, String packageName) {
        skinResources = resources;
        skinPackageName = packageName;
    }

    public void reset() {
        skinResources = null;
        skinPackageName = null;
    }

    public boolean isSkinApplied() {
        return skinResources != null;
    }

    /** The skin's drawable for this app resource, or null when no skin has one. */
    public Drawable getSkinDrawable(int appResId) {
        int skinId = skinId(appResId);
        return skinId != 0 ? skinResources.getDrawable(skinId, null) : null;
    }

    /** The skin's colours for this app resource, or null when no skin has them. */
    public ColorStateList getSkinColorStateList(int appResId) {
        int skinId = skinId(appResId);
        return skinId != 0 ? skinResources.getColorStateList(skinId, null) : null;
    }

    private int skinId(int appResId) {
        if (skinResources == null) {
            return 0;
        }
        try {
            return skinResources.getIdentifier(appResources.getResourceEntryName(appResId),
                    appResources.getResourceTypeName(appResId), skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
