/*
 * Relative layout that paints background blocks behind a course grid and scrolls them in step with
 * it. setGridView records the item count and measures the first adapter item to get itemHeight and
 * blockHeight. It then registers this view as the grid's scroll listener and header-scroll
 * listener. onDraw paints two rectangles per row of three items, and both scroll callbacks shift
 * the drawing by the grid's offset. While MainApplication.pendingFlag is set, setup and drawing
 * are skipped.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import app.core.crash.LogUtils;
import app.display.ScreenUtils;

public class StudyBgLayout extends RelativeLayout implements AbsListView.OnScrollListener, PullToRefreshBase.OnHeaderScrollListener {
	private Paint paint;
	private Rect rect;
	private PullToRefreshGridView gridView;
	/**
	 * startOffset is both the horizontal inset of every rectangle and the top of the first row.
	 */
	private int itemCount, blockHeight, itemHeight, topOffset, startOffset;
	private Context context;

	protected StudyBgLayout(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		rect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (MainApplication.pendingFlag) {
			return;
		}
		LogUtils.debug("hmy", "onDraw");
		int top = startOffset;
		// One row per three items, rounded up: 9 items draw 3 rows, 10 items draw 4.
		if (itemCount % 3 == 0) {
			for (int i = 0; i < itemCount / 3; i++) {
				// Each row draws a block of blockHeight, then a second rectangle from
				// activity_space below it down to the row's end, and moves down by itemHeight plus
				// activity_small_space.
				rect.set(startOffset, top, ScreenUtils.getScreenWidth(context) - startOffset, top + blockHeight);
				canvas.drawRect(rect, paint);
				rect.set(startOffset, top + blockHeight + (int) getResources().getDimension(R.dimen.activity_space), ScreenUtils.getScreenWidth(context) - startOffset, top + itemHeight);
				canvas.drawRect(rect, paint);
				top += itemHeight + (int) getResources().getDimension(R.dimen.activity_small_space);
			}
		} else {
			for (int i = 0; i < itemCount / 3 + 1; i++) {
				rect.set(startOffset, top, ScreenUtils.getScreenWidth(context) - startOffset, top + blockHeight);
				canvas.drawRect(rect, paint);
				rect.set(startOffset, top + blockHeight + (int) getResources().getDimension(R.dimen.activity_space), ScreenUtils.getScreenWidth(context) - startOffset, top + itemHeight);
				canvas.drawRect(rect, paint);
				top += itemHeight + (int) getResources().getDimension(R.dimen.activity_small_space);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		LogUtils.debug("hmy", "ScrollY = " + gridView.getGridViewScrollY());
		// Scrolling this view by the grid's offset keeps the painted blocks aligned with the
		// visible rows.
		scrollTo(0, gridView.getGridViewScrollY());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setGridView(PullToRefreshGridView gridView) {
		if (MainApplication.pendingFlag) {
			return;
		}
		this.gridView = gridView;
		this.gridView.setOnScrollListener(this);// 设置滚动监听
		this.gridView.setPullToRefreshOverScrollEnabled(false);// 禁用越界滚动
		this.gridView.setOnHeaderScrollListener(this);
		// The grid's adapter must be a CourseListAdapter with at least one item, because item 0 is
		// built here to measure the row height.
		CourseListAdapter adapter = (CourseListAdapter) gridView.getRefreshableView().getAdapter();
		itemCount = adapter.getCount();
		View itemView = adapter.getView(0, null, gridView.getGridView());
		// Unspecified measure specs let the item report its natural height.
		itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemHeight = itemView.getMeasuredHeight();
		// blockHeight is the part of a row above the activity_space gap, after topOffset is taken
		// off.
		blockHeight = itemHeight - topOffset - (int) getResources().getDimension(R.dimen.activity_space);
		invalidate();
	}

	@Override
	public void onHeaderScroll(int currentY) {
		LogUtils.debug("hmy", "ScrollY = " + currentY);
		scrollTo(0, currentY);
	}
}
