package com.solsato.licaieduplatform.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘显隐：窗口可见区域比根布局矮出 minKeyboardHeight 以上时视为键盘弹出
 */
public class SoftKeyboardAdjuster {

	public interface KeyboardVisibilityListener {
		void onKeyboardVisibilityChanged(boolean keyboardVisible);
	}

	public static void attach(Activity activity, final int minKeyboardHeight, final KeyboardVisibilityListener listener) {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private Boolean visible;

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				boolean nowVisible = decorView.getRootView().getHeight() - rect.bottom > minKeyboardHeight;
				if (visible == null || visible != nowVisible) {
					visible = nowVisible;
					if (listener != null) {
						listener.onKeyboardVisibilityChanged(nowVisible);
					}
				}
			}
		});
	}
}
