/*
 * Replacement for the floating-window library's display helper (obfuscated names kept as the
 * project writes them: a singleton reached through the static field a).
 */
package com.lzf.easyfloat.f;

import android.content.Context;
import android.util.TypedValue;

public final class b_2 {

    public static final b_2 a = new b_2();

    private b_2() {
    }

    /** dp to pixels. */
    public int a(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Screen height in pixels. */
    public int d(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Status bar height in pixels (0 where the platform names none). */
    public int g(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
