/*
 * Small helpers for the guide overlay: dp-to-px conversion as an int, screen height in pixels, and
 * the top of the activity's visible area.
 */
package com.solsato.licaieduplatform.models.personcenter.util.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

import app.display.ScreenUtils;

import java.lang.reflect.Field;

public class GuideUtils {

	/**
	 * 将dp转换成px值
	 */
	public static int dpToPx(Context context, int dp) {
		// The float result is truncated, not rounded.
		return (int) ScreenUtils.dpToPx(context, dp);
	}

	/**
	 * 获取屏幕高度 px
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/**
	 * 获取Activity可视范围的Top值，为0时取状态栏高度
	 */
	public static int getContentTop(Activity activity) {
		Rect rectangle = new Rect();
		Window window = activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int i = rectangle.top;
		if (i == 0) {
			return getStatusBarHeight(activity);
		}
		return i;
	}

	/**
	 * 通过Java Reflection获取状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {
		// Looks up the framework's internal status_bar_height dimen id by reflection. On any
		// failure it prints the stack trace and returns the fixed value 38.
		try {
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimenInstance = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
			return context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 38;
	}
}
