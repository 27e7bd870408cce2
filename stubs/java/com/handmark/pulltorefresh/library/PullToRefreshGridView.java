// Replacement, written for this project, for the pull-to-refresh view library
// com.handmark.pulltorefresh.library (a customised fork): the pull-to-refresh GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** Wraps a GridView (its columns and spacing come from the layout's attributes). */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }

    public GridView getGridView() {
        return mRefreshableView;
    }

    /**
     * How far the grid's content has scrolled, counting rows above the first visible one at the
     * first row's height: with 3 columns, first visible item 6 (row 2), rows 100 high, no spacing
     * and the first row's top at -40, it is 240.
     */
    public int getGridViewScrollY() {
        GridView grid = mRefreshableView;
        View first = grid.getChildAt(0);
        if (first == null) {
            return 0;
        }
        int row = grid.getFirstVisiblePosition() / Math.max(1, grid.getNumColumns());
        return row * (first.getHeight() + grid.getVerticalSpacing()) - first.getTop();
    }
}
