/*
 * Flow layout whose children are rebuilt by onDataChanged, one view per adapter item, both when
 * setAdapter is called and when the adapter reports a change through the listener registered here.
 * onMeasure and onLayout walk the visible children with the same wrapping rule, so onLayout places
 * each child on the row that onMeasure counted, and GONE children take no room. Children in a row
 * are horizontalSpacing apart and rows are verticalSpacing apart.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solsato.licaieduplatform.models.recommend.ui.adapter.ItemAdapterBase;

/**
 * Lays its children out left to right and starts a new row when the next child would pass the
 * right padding. The children come from an ItemAdapterBase and are rebuilt when it reports a change.
 */
public class FlowViewGroup extends ViewGroup implements ItemAdapterBase.DataChangeListener {
	private ItemAdapterBase adapter;
	private int horizontalSpacing;
	private int verticalSpacing;

	public FlowViewGroup(Context context) {
		this(context, null);
	}

	public FlowViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = context.getResources().getDisplayMetrics().density;
		// 8 dp in pixels, truncated; at a density of 2.0 this gives 16 px.
		horizontalSpacing = (int) (8 * density);
		verticalSpacing = (int) (8 * density);
	}

	public void setAdapter(ItemAdapterBase adapter) {
		this.adapter = adapter;
		if (adapter != null) {
			adapter.setListener(this);
		}
		// Runs for a null adapter too, so setAdapter(null) clears all children.
		onDataChanged();
	}

	@Override
	public void onDataChanged() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getItemCount(); i++) {
			addView(adapter.getItemView(i));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit nothing ever wraps, so every visible child goes on one row.
		int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > left padding test keeps the first child of a row in place even when it is
			// wider than the room, so no empty row is made. Example with padding 0, maxRight 300,
			// spacing 16 and widths 120, 120, 120: x is 136 after the first child, then 272 after
			// the second (136 + 120 = 256 fits), and the third wraps because 272 + 120 = 392 >
			// 300.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + verticalSpacing;
				rowHeight = 0;
			}
			x += w;
			// Taken before the spacing is added, so the gap after a row's last child does not
			// widen the view.
			usedWidth = Math.max(usedWidth, x);
			x += horizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
		int height = y + rowHeight + getPaddingBottom();
		// resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and replaces
		// it under EXACTLY.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The wrap limit comes from the width given here. It matches onMeasure's limit when the
		// parent keeps the measured width.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + verticalSpacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + horizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
