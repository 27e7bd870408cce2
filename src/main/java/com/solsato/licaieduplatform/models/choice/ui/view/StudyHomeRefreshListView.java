/*
 * Pull-to-refresh list that offers each vertical drag to a nested-scrolling parent before handling
 * it itself. dispatchTouchEvent starts a vertical nested scroll on press. On each move it passes
 * the finger's delta to dispatchNestedPreScroll, and it stops the nested scroll on release. Every
 * nested-scrolling method forwards to one NestedScrollingChildHelper, and every event then goes on
 * to the normal pull-to-refresh handling.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class StudyHomeRefreshListView extends PullToRefreshListView {
	private NestedScrollingChildHelper childHelper;// 子View帮助器
	/**
	 * Scratch arrays reused for every move event and filled in by the helper.
	 */
	private final int[] scrollOffset = new int[2]; // 滚动偏移
	private final int[] scrollConsumed = new int[2];// 滚动消耗的距离
	private int lastTouchY; // 手指点击的最后y值

	public StudyHomeRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initNestedHelper();
	}

	private void initNestedHelper() {
		childHelper = new NestedScrollingChildHelper(this);
		// Enables nested scrolling through the helper, so it must run after the helper has been
		// created.
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return childHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		Log.d("StickyChildLayout", "-----------dispatchNestedPreScroll 子View把总的滚动距离传给父布局---------------");
		return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		Log.d("StickyChildLayout", "-----------dispatchNestedScroll 子View把剩余的滚动距离传给父布局---------------");
		return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下事件
			// Raw screen Y, rounded to the nearest pixel, so the deltas do not change when the
			// parent moves this view.
			lastTouchY = (int) (ev.getRawY() + 0.5f);
			startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
			break;
		case MotionEvent.ACTION_MOVE:// 移动事件
			final int y = (int) (ev.getRawY() + 0.5f);
			// dy is positive when the finger moves up: from 500 to 480 gives 20, which a sticky
			// parent may take to hide its header.
			int dy = lastTouchY - y;
			lastTouchY = y;
			if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
				dy = dy - scrollConsumed[1];
			}
			break;
		case MotionEvent.ACTION_UP:// 松开事件
			stopNestedScroll();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Estimates the scrolled distance by treating every row as tall as the first visible child:
	 * position 3, row height 200 and child top -50 give 650.
	 */
	public int getListViewScrollY() {// 返回滚动的实际距离
		View c = getRefreshableView().getChildAt(0);
		if (c == null) {
			// An empty list counts as not scrolled.
			return 0;
		}
		int firstVisiblePosition = getRefreshableView().getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return childHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return childHelper.isNestedScrollingEnabled();
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		childHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean startNestedScroll(int axes) {
		Log.d("StickyChildLayout", "-----------startNestedScroll 子View开始滚动---------------");
		return childHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		Log.d("StickyChildLayout", "-----------stopNestedScroll 子View停止滚动---------------");
		childHelper.stopNestedScroll();
	}
}
