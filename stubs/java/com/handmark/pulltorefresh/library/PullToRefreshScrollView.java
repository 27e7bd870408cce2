// Replacement, written for this project, for the pull-to-refresh view library
// com.handmark.pulltorefresh.library (a customised fork): the pull-to-refresh ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/** Wraps a ScrollView; the child the layout gives this view goes into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    private final boolean mBuilt;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBuilt = true;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilt) {
            mRefreshableView.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
