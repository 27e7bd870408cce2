/*
 * Replacement for the floating-window library's float callbacks (obfuscated names kept as the
 * project writes them).
 */
package com.lzf.easyfloat.e;

import android.view.MotionEvent;
import android.view.View;

public interface d_2 {
    /** The float was created (true, with its view) or could not be (false, with a reason). */
    void e(boolean isCreated, String msg, View view);

    /** Every touch event on the float. */
    void b(View view, MotionEvent event);

    /** Touch events while the float is being dragged, the release included. */
    void a(View view, MotionEvent event);

    /** A drag ended and the float settled. */
    void c(View view);

    /** The float was shown again. */
    void d(View view);

    /** The float was hidden. */
    void f(View view);

    /** The float was removed. */
    void dismiss();
}
