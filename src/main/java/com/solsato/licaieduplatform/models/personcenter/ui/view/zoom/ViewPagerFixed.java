/*
 * Subclasses ViewPager so both touch entry points report a thrown IllegalArgumentException as an
 * unhandled event.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片预览用的 ViewPager：多指缩放时 ViewPager 可能抛出 IllegalArgumentException（pointerIndex out of range），此处吞掉该事件
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			// The event counts as unhandled instead of passing the exception up.
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			// Not intercepting leaves the event with the child view.
			return false;
		}
	}
}
