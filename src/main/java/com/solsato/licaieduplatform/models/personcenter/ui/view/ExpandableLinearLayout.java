/*
 * Holds a vertical list that can hide every child after the first two until the layout is tapped.
 * Changes to hasBottom, expanded or the child set all end in updateChildren, which works out each
 * child's visibility from its index and that state.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 纵向列表容器。hasBottom 为 true 时收起状态只显示前两项，点击后展开全部；reset() 恢复收起
 */
public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener {
	private static final int COLLAPSED_COUNT = 2;
	/**
	 * When false every child is shown and taps are not handled.
	 */
	private boolean hasBottom;
	/**
	 * Flipped by each tap and cleared by reset(); it has no effect while hasBottom is false.
	 */
	private boolean expanded;

	public ExpandableLinearLayout(Context context) {
		this(context, null);
	}

	public ExpandableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setHasBottom(boolean hasBottom) {
		this.hasBottom = hasBottom;
		setOnClickListener(hasBottom ? this : null);
		// Set explicitly because clearing the listener with null does not turn clickability off
		// again.
		setClickable(hasBottom);
		updateChildren();
	}

	public void reset() {
		expanded = false;
		updateChildren();
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// A child added later gets the right visibility at once, e.g. a third child added while
		// collapsed starts GONE.
		updateChildren();
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		updateChildren();
	}

	private void updateChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			// With five children, hasBottom true and collapsed, indices 0 and 1 are VISIBLE and 2
			// to 4 are GONE.
			getChildAt(i).setVisibility(!hasBottom || expanded || i < COLLAPSED_COUNT ? VISIBLE : GONE);
		}
	}
}
