/*
 * Lays out children left to right in rows that wrap at the right edge, spacing them 65 px apart;
 * onMeasure sizes its height for three children per row.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.display.ScreenUtils;

public class MyViewGroup extends ViewGroup {
	public MyViewGroup(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewCount = getChildCount();
		// Every row gets the first child's height plus 30, so 7 children 40 px tall give 3 rows ×
		// 70 = 210.
		int row = (int) Math.ceil((viewCount * 1.0f) / 3.0f);// 根据widget数量动态计算lable行数
		int childHeight = 0;
		for (int i = 0; i < viewCount; i++) {
			View view = getChildAt(i);
			view.measure(0, 0);
			if (childHeight == 0)
				childHeight = view.getMeasuredHeight();// 计算第一个子控件的高度
		}
		int width = ViewGroup.resolveSize(ScreenUtils.getScreenWidth(getContext())-40, widthMeasureSpec);
		childHeight += 30;
		setMeasuredDimension(width, ViewGroup.resolveSize(childHeight * row, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int row = 0;
		int childCount = getChildCount();
		int leftWidth = 0;
		int topHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			if (i != 0)
				leftWidth += width+65;
			else {
				leftWidth += width;
			}
			topHeight = height * (row + 1);
			// When the next child would pass the right edge, it starts a new row at the left, and
			// that row's top gets an extra 30 px.
			if (leftWidth > r - l) {
				row = row + 1;
				topHeight = height * (row + 1) + 30;
				leftWidth = width;
			}
			view.layout(leftWidth - width, topHeight - height, leftWidth,
					topHeight);
			setMinimumHeight(topHeight);// 给ViewGroup设置最小高度
		}
	}
}
