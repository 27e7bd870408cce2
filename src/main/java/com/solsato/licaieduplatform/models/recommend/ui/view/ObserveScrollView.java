/*
 * Forwards each scroll offset change to the one listener set by setScrollListener, after
 * ScrollView has handled it. A new listener replaces the old one, and null stops the reports.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll position change to its ScrollListener.
 */
public class ObserveScrollView extends ScrollView {
	private ScrollListener scrollListener;

	public ObserveScrollView(Context context) {
		super(context);
	}

	public ObserveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObserveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.scrollOritention(x, y, oldX, oldY);
		}
	}

	public interface ScrollListener {
		void scrollOritention(int x, int y, int oldX, int oldY);
	}
}
