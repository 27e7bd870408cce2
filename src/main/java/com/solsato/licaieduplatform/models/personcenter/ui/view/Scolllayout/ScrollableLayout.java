/*
 * Stacks a header, optional sticky views and a content area, then scrolls the whole layout
 * vertically by up to the header's height. onMeasure makes the content exactly fill the space
 * below the sticky views. Touches pass through onInterceptTouchEvent, which takes over a vertical
 * drag when the header can still move. onTouchEvent then scrolls, and scrollTo keeps the offset in
 * range.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.Scolllayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 吸顶布局：第一个子视图为可滚出的头部，最后一个子视图为内容区（如 ViewPager）。
 * 上滑时先把头部滚出，内容区的列表回到顶部后下滑再把头部滚回；列表是否在顶部由 getHelper() 的提供者判断
 */
public class ScrollableLayout extends LinearLayout {
	/**
	 * Provides isAtTop() for the content list; it is asked only before the header is pulled back
	 * down.
	 */
	private final ScrollableHelper helper = new ScrollableHelper();
	private final int touchSlop;
	/**
	 * Y of the last handled event, shared by the intercept and touch paths so deltas carry on
	 * across the hand-over.
	 */
	private float lastY;
	private boolean dragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollableHelper getHelper() {
		return helper;
	}

	private int getMaxScrollY() {
		// How far the layout can scroll; 0 when there are no children.
		return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		if (count < 2) {
			// Fewer than two children means there is no header and content split, so the default
			// measure stands.
			return;
		}
		// 内容区高度 = 本布局高度 - 吸顶部分（头部与内容区之间的视图）
		int stickyHeight = 0;
		for (int i = 1; i < count - 1; i++) {
			stickyHeight += getChildAt(i).getMeasuredHeight();
		}
		View content = getChildAt(count - 1);
		int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - stickyHeight);
		content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		// Example: a height of 1000, a header of 300 and one sticky bar of 100 measure the content
		// at 900 and report 1300, so scrolling the full 300 puts the bar at the top.
		setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() + stickyHeight + height);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps every scroll, including scrollBy from touch, to 0 through the header height, e.g.
		// y 450 with a 300 header becomes 300.
		super.scrollTo(x, Math.max(0, Math.min(getMaxScrollY(), y)));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				if (Math.abs(dy) > touchSlop) {
					// Upward moves are taken while the header is partly visible. Downward moves
					// are taken only once the header is scrolled away and the list reports its
					// top, so a list that can still scroll keeps the gesture.
					boolean up = dy < 0 && getScrollY() < getMaxScrollY();
					boolean down = dy > 0 && getScrollY() > 0 && helper.isAtTop();
					if (up || down) {
						dragging = true;
						// Resets the reference point so the slop distance is not applied as a jump
						// on the first scroll.
						lastY = ev.getY();
						return true;
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				// Returning true on down keeps later events of the gesture coming here when no
				// child took them.
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				lastY = ev.getY();
				if (dragging || Math.abs(dy) > 0) {
					// dy is negated because a finger moving up must raise scrollY. The int cast
					// drops the fraction, e.g. a dy of -12.7 scrolls by 12.
					scrollBy(0, (int) -dy);
				}
				return true;
			default:
				// Up, cancel and every other action end the drag.
				dragging = false;
				return true;
		}
	}
}
