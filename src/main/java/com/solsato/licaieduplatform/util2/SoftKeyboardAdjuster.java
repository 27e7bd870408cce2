/*
 * attach registers a global-layout listener on the activity's decor view. On every layout pass the
 * listener compares the visible window frame with the root height. It remembers the last state and
 * acts only on a change: it shifts the first child of android.R.id.content and notifies the
 * optional listener. The listener is not removed here, so it lasts as long as the view tree.
 */
package com.solsato.licaieduplatform.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时把页面内容上移 offsetPx，收起时复原，并通知显隐变化。
 * 窗口可见区域比根视图矮出四分之一以上时视为键盘弹出
 */
public class SoftKeyboardAdjuster {

	public interface KeyboardVisibilityListener {
		void onKeyboardVisibilityChanged(boolean keyboardVisible);
	}

	public static void attach(Activity activity, final int offsetPx, final KeyboardVisibilityListener listener) {
		final View decorView = activity.getWindow().getDecorView();
		final ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Starts as false, so a first layout with the keyboard hidden does nothing.
			private boolean visible;

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int rootHeight = decorView.getRootView().getHeight();
				// With a root 2000px tall and rect.bottom at 1200, the gap of 800 exceeds 500, so
				// the keyboard counts as shown. A 120px gap from a navigation bar stays below the
				// threshold.
				boolean nowVisible = rootHeight - rect.bottom > rootHeight / 4;
				if (nowVisible == visible) {
					return;
				}
				visible = nowVisible;
				if (contentParent != null && contentParent.getChildCount() > 0) {
					// The content is moved with a translation rather than a layout change, so
					// hiding the keyboard restores it by setting the translation back to 0.
					contentParent.getChildAt(0).setTranslationY(nowVisible ? -offsetPx : 0);
				}
				if (listener != null) {
					listener.onKeyboardVisibilityChanged(nowVisible);
				}
			}
		});
	}
}
