package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that measures all its rows, so it can sit inside a list row or a scrolling parent.
 * A touch that lands on no cell goes to the OnTouchInvalidPositionListener, which says whether it
 * is consumed; otherwise it passes on to the parent.
 */
public class NestGridView extends GridView {
	private OnTouchInvalidPositionListener invalidPositionListener;

	public NestGridView(Context context) {
		super(context);
	}

	public NestGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NestGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (invalidPositionListener != null && isEnabled()) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position == INVALID_POSITION) {
				return invalidPositionListener.onInvalidPosition(event.getActionMasked());
			}
		}
		return super.onTouchEvent(event);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		this.invalidPositionListener = listener;
	}

	public interface OnTouchInvalidPositionListener {
		/**
		 * @param motionEvent the masked action of the touch
		 * @return true when the touch is consumed here
		 */
		boolean onInvalidPosition(int motionEvent);
	}
}
