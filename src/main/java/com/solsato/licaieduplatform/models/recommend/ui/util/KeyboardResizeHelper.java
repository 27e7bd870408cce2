package com.solsato.licaieduplatform.models.recommend.ui.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a full-screen page's content above the soft keyboard: after each layout the content view
 * takes the height of the window's visible part, so the bottom of the page is not hidden while
 * typing, and gets its own height back when the keyboard closes.
 */
public class KeyboardResizeHelper {

    public static void attach(final View content) {
        final ViewGroup.LayoutParams params = content.getLayoutParams();
        final int originalHeight = params.height;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int visibleHeight = visible.bottom;
                if (visibleHeight == lastVisibleHeight) {
                    return;
                }
                lastVisibleHeight = visibleHeight;
                int fullHeight = content.getRootView().getHeight();
                // More than a quarter of the screen covered counts as the keyboard being open.
                params.height = fullHeight - visibleHeight > fullHeight / 4 ? visibleHeight : originalHeight;
                content.requestLayout();
            }
        });
    }
}
