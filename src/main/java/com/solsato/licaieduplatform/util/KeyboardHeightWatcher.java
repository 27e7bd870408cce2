/*
 * Detects the soft keyboard showing or hiding. On every global layout it measures the visible
 * height of an activity's window and compares it with the previous height. A shrink or growth of
 * more than 200 pixels is reported with its size.
 */
package com.solsato.licaieduplatform.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher{
	private KeyboardHeightListener callback;
	private View decorView;
	/**
	 * Visible height from the last reported change; 0 means no baseline yet.
	 */
	int lastHeight;

	public KeyboardHeightWatcher(final Activity context){
		decorView = context.getWindow().getDecorView();
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout(){
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int currentHeight = rect.height();
				System.out.println(currentHeight+"");
				// The first layout only records the baseline.
				if (lastHeight == 0){
					// 首次布局
					lastHeight = currentHeight;
					return;
				}
				if (lastHeight == currentHeight){
					// 高度不发生变化
					return;
				}
				// Example: 1800 to 1000 reports shown with 800. Changes of 200 or less are ignored
				// and leave the baseline unchanged.
				if (lastHeight - currentHeight > 200){
					if (callback != null){
						callback.onKeyboardShown(lastHeight - currentHeight);
					}
					lastHeight = currentHeight;
					return;
				}
				if (currentHeight - lastHeight > 200){
					if (callback != null){
						callback.onKeyboardHidden(currentHeight - lastHeight);
					}
					lastHeight = currentHeight;
					return;
				}

			}
		};
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	/**
	 * The caller gets no reference; the instance stays reachable through the layout listener on
	 * the decor view.
	 */
	public static void attach(Activity context, KeyboardHeightListener callback){
		new KeyboardHeightWatcher(context).setCallback(callback);
	}

	private void setCallback(KeyboardHeightListener callback){
		this.callback = callback;
	}

	public interface KeyboardHeightListener{

		public void onKeyboardHidden(int height);

		public void onKeyboardShown(int height);
	}
}
