/*
 * A ViewPager whose height follows the measured height of the current page's registered view and
 * whose swiping can be turned off. Pages are registered with addPageView. updatePageHeight records
 * the current position and writes the last measured height into the layout params. onMeasure then
 * measures that page with unbounded height and forces the pager to exactly that size.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 高度随当前页内容变化的ViewPager，可禁止滑动
 */
public class ViewPagerForScrollView extends ViewPager {

    private HashMap<Integer, View> pageViews;
    private int currentPageHeight = 0;
    private int currentPage;
    private boolean scrollEnabled;

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageViews = new LinkedHashMap<Integer, View>();
        scrollEnabled = true;
    }

    public void updatePageHeight(int position) {
        currentPage = position;
        // The bound check uses the map size, which matches positions only when pages were added as
        // 0, 1, 2 and so on.
        if (pageViews.size() <= position) {
            return;
        }
        // The cast requires the pager's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, currentPageHeight);
        } else {
            layoutParams.height = currentPageHeight;
        }
        setLayoutParams(layoutParams);
    }

    public void addPageView(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a registered view for the current page, the previous height is reused, which is
        // 0 before any page was measured.
        if (pageViews.size() > currentPage) {
            View view = pageViews.get(currentPage);
            if (view != null) {
                view.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                currentPageHeight = view.getMeasuredHeight();
            }
        }
        int newHeight = MeasureSpec.makeMeasureSpec(currentPageHeight,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are consumed without paging, and onInterceptTouchEvent returns
        // false so child views still receive them.
        if (!scrollEnabled) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    public void setScrollble(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
