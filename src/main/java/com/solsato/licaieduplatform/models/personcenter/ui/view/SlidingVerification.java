/*
 * Limits a SeekBar so a gesture moves the progress only when it starts on or left of the thumb,
 * using the thumb bounds captured in setThumb.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 滑块验证条：只有按在滑块上才能拖动，点击轨道不会让进度跳变
 */
public class SlidingVerification extends AppCompatSeekBar {
	/**
	 * Because the field has no initializer, a value stored while the superclass constructor runs
	 * is kept.
	 */
	private Drawable thumb;
	private boolean dragging;

	public SlidingVerification(Context context) {
		super(context);
	}

	public SlidingVerification(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		this.thumb = thumb;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Thumb bounds are relative to the padded track, so paddingLeft moves them into view
			// coordinates. Only the right edge is tested: with paddingLeft 20 and a thumb right
			// edge of 60, x 75 starts a drag and x 90 does not.
			dragging = thumb == null || thumb.getBounds().isEmpty()
					|| event.getX() <= thumb.getBounds().right + getPaddingLeft();
		}
		if (!dragging) {
			// Returning false on down stops the rest of that gesture from reaching this view, so
			// the progress stays put.
			return false;
		}
		return super.onTouchEvent(event);
	}
}
