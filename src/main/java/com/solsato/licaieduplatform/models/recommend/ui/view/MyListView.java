package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, so it can sit inside a scrolling parent. With a fixed
 * item count it shows that many rows and scrolls the rest.
 */
public class MyListView extends ListView {
	private int fixItemCount;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setFixItemCount(int count) {
		fixItemCount = count;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		if (fixItemCount > 0 && getAdapter() != null && getAdapter().getCount() > fixItemCount) {
			View row = getAdapter().getView(0, null, this);
			row.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			setMeasuredDimension(getMeasuredWidth(), (row.getMeasuredHeight() + getDividerHeight()) * fixItemCount);
		}
	}
}
