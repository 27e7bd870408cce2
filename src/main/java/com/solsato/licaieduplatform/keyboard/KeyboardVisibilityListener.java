/*
 * Detects the soft keyboard from global layout changes in the view's root window. On each layout
 * it measures the visible window frame. It treats the gap between the stored screen height and the
 * frame's bottom as the keyboard height, and reports changes to a KeyboardStateListener.
 * keyboardHeight remembers the last reported height, so repeated layouts with the same gap do not
 * call back again.
 */
package com.solsato.licaieduplatform.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘收起属性监听器
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Zero means the keyboard was last reported hidden, or has not been reported at all.
     */
    private int keyboardHeight = 0;
    private final int keyboardThreshold;
    private final Rect visibleFrame;
    private View contentView;
    private KeyboardStateListener listener;

    public KeyboardVisibilityListener(View view, KeyboardStateListener listener) {
        this.contentView = view;

        Context ctx = view.getContext().getApplicationContext();

        DisplayMetricsUtil.ensureMetrics(ctx);

        this.visibleFrame = new Rect();
        // Gaps of 60dp or less count as no keyboard; at a density of 3 the threshold is 180 px.
        this.keyboardThreshold = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60f, DisplayMetricsUtil.getDisplayMetrics());
        this.listener = listener;
    }

    /**
     * 检测键盘是否显示状态和收起状态，然后回调监听器onKeyboardStateChanged方法。
     */
    private void checkKeyboardState() {
        contentView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = DisplayMetricsUtil.getDisplayMetrics().heightPixels;
        // Example: a height of 2340 and a frame bottom of 1500 give 840, above the threshold, so
        // the keyboard is reported shown with height 840.
        int heightDiff = windowHeight - visibleFrame.bottom;
        if (keyboardHeight != heightDiff && heightDiff > keyboardThreshold) {
            keyboardHeight = heightDiff;
            if (listener != null) {
                listener.onKeyboardStateChanged(true, heightDiff, visibleFrame.width(),
                        visibleFrame.bottom);
            }
        } else if (keyboardHeight != 0 && heightDiff <= keyboardThreshold) {
            // The hide callback fires once, when a shown keyboard's gap drops to the threshold or
            // below.
            keyboardHeight = 0;
            if (listener != null) {
                listener.onKeyboardStateChanged(false, 0, visibleFrame.width(),
                        visibleFrame.bottom);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) {
            return;
        }
        checkKeyboardState();
    }
}
