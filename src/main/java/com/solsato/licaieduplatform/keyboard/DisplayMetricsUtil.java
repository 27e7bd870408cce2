/*
 * Holds two process-wide DisplayMetrics snapshots: the resource metrics and the real full-screen
 * size. loadMetrics stores the resource metrics, makes a copy, and overwrites the copy's size with
 * the physical display size. On API 17 and later it uses Display.getRealMetrics; on older versions
 * it uses reflection. ensureMetrics runs loadMetrics only while no real metrics are stored, so the
 * first caller's context fills both fields.
 */
package com.solsato.licaieduplatform.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 屏幕度量工具类。
 */
public class DisplayMetricsUtil {
    /**
     * Null until loadMetrics or setRealMetrics runs.
     */
    private static DisplayMetrics realMetrics;
    /**
     * Holds the resources' metrics object itself, not a copy; package-private, unlike realMetrics.
     */
    static DisplayMetrics displayMetrics;

    public static DisplayMetrics getRealMetrics() {
        return realMetrics;
    }

    @Deprecated
    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static void loadMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DisplayMetricsUtil.setDisplayMetrics(metrics);
        DisplayMetrics realMetrics = new DisplayMetrics();
        // The copy keeps density and the other resource fields, and only its pixel size is
        // replaced below.
        realMetrics.setTo(metrics);


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A missing window service stops the load with an AssertionError after displayMetrics has
        // already been set, leaving realMetrics unset.
        if (wm == null) {
            throw new AssertionError();
        }

        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // For 17 or newer, use an Android platform API.
            display.getRealMetrics(realMetrics);
        } else {
            try {
                // Older platforms only expose the raw size through hidden methods.
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                // The reflected methods return boxed Integers, which are unboxed into the pixel
                // fields.
                realMetrics.widthPixels = (Integer) getRawWidth.invoke(display);
                realMetrics.heightPixels = (Integer) getRawHeight.invoke(display);
            } catch (InvocationTargetException e) {
                // Any reflection failure becomes an unchecked exception, so realMetrics stays
                // unset and the next ensureMetrics call tries again.
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            }
        }
        DisplayMetricsUtil.setRealMetrics(realMetrics);
    }

    public static void ensureMetrics(Context context) {
        // A non-null realMetrics is the only sign of a finished load; displayMetrics is not
        // checked.
        if (getRealMetrics() != null) {
            return;
        }
        DisplayMetricsUtil.loadMetrics(context);
    }

    public static void setRealMetrics(DisplayMetrics realMetrics) {
        DisplayMetricsUtil.realMetrics = realMetrics;
    }

    public static void setDisplayMetrics(DisplayMetrics displayMetrics) {
        DisplayMetricsUtil.displayMetrics = displayMetrics;
    }
}
