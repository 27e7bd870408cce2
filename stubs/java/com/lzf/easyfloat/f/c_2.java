/*
 * Replacement for the floating-window library's drag-to-close helper (obfuscated names kept as
 * the project writes them: a singleton reached through the static field b_4). Fed the drag's
 * touch events, it shows a close area (the given layout) along the bottom of the screen in its
 * own overlay window, tells the listener whether the finger is over it, reports a release over
 * it, and removes the area when the drag ends.
 */
package com.lzf.easyfloat.f;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lzf.easyfloat.a_2;
import com.lzf.easyfloat.e.h_2;
import com.lzf.easyfloat.widget.BaseSwitchView;

public final class c_2 {

    public static final c_2 b_4 = new c_2();

    private BaseSwitchView closeView;
    private boolean inRange;

    private c_2() {
    }

    public void c(MotionEvent event, h_2 listener, int layoutId) {
        Context context = a_2.appContext();
        if (context == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int action = event.getActionMasked();
        if (closeView == null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                return;
            }
            BaseSwitchView view = new BaseSwitchView(context);
            LayoutInflater.from(context).inflate(layoutId, view, true);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            try {
                wm.addView(view, params);
            } catch (RuntimeException e) {
                return;
            }
            closeView = view;
            inRange = false;
        }
        int[] location = new int[2];
        closeView.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        inRange = closeView.getWidth() > 0
                && x >= location[0] && x < location[0] + closeView.getWidth()
                && y >= location[1] && y < location[1] + closeView.getHeight();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean releasedInRange = inRange && action == MotionEvent.ACTION_UP;
            try {
                wm.removeView(closeView);
            } catch (RuntimeException ignored) {
                // already gone
            }
            closeView = null;
            inRange = false;
            if (releasedInRange) {
                listener.a();
            }
        } else {
            listener.b(inRange, closeView);
        }
    }
}
