/*
 * Shows an image through a matrix made of two parts. baseMatrix fits the image to the view,
 * centered. suppMatrix adds the user's zoom and pan. applyMatrix joins them into drawMatrix and
 * corrects the pan so the image stays in bounds. TouchGestureDetector passes pinch and drag events
 * to onScale and onDrag, which update suppMatrix and reapply the matrix.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放（1 到 3 倍）和拖动的图片，适应居中显示
 */
public class PhotoView extends AppCompatImageView implements TouchGestureDetector.GestureListener {
	private static final float MAX_SCALE = 3f;
	/**
	 * Rebuilt on each size or image change.
	 */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * A scale of 1 here means the image is just fitted.
	 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch array used by getScale.
	 */
	private final float[] values = new float[9];
	private final TouchGestureDetector detector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		detector = TouchGestureDetector.create(context, this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit depends on the view size, so it is redone.
		updateBaseMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image starts unzoomed.
		suppMatrix.reset();
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		// Waits until the view is laid out and the drawable has a real size; drawables without one
		// report -1.
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	private float getScale() {
		suppMatrix.getValues(values);
		// Reads only suppMatrix, so the value runs from 1 (fitted) to MAX_SCALE.
		return values[Matrix.MSCALE_X];
	}

	private void applyMatrix() {
		Drawable d = getDrawable();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		if (d != null) {
			// 不让图片拖出可见区域
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = 0, dy = 0;
			if (rect.width() <= getWidth()) {
				// A view 1000 wide and an image 800 wide with left 50 gives dx 50, moving the left
				// edge to 100 and centering the image.
				dx = (getWidth() - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < getWidth()) {
				dx = getWidth() - rect.right;
			}
			if (rect.height() <= getHeight()) {
				dy = (getHeight() - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < getHeight()) {
				dy = getHeight() - rect.bottom;
			}
			// The correction goes into suppMatrix so later gestures start from the clamped
			// position.
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		setImageMatrix(drawMatrix);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ViewParent parent = getParent();
		if (parent != null) {
			// 放大后由本视图处理拖动，不让外层 ViewPager 翻页
			parent.requestDisallowInterceptTouchEvent(getScale() > 1f || detector.isInProgress());
		}
		detector.onTouchEvent(event);
		// Always consumes the event so the whole gesture keeps arriving here.
		return true;
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// Zooms in only below the limit and out only above 1, so pinching past a bound is ignored.
		if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > 1f || scaleFactor > 1f)) {
			// Scale 2.5 with factor 1.4 gives 3.5, clamped to 3, so postScale uses 1.2 around the
			// focus point.
			float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
			suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
			applyMatrix();
		}
	}

	@Override
	public void onDrag(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		// The raw pan is corrected by applyMatrix, so dragging an unzoomed image snaps back to the
		// center.
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// 松手后不做惯性滑动，图片停在拖到的位置
	}
}
