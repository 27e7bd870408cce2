// Replacement, written for this project, for the pull-to-refresh view library
// com.andview.refreshview (XRefreshView), under the shortened names the project's code uses.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.e.b_2;

/**
 * A vertical container for its content (a RecyclerView from the layout) with a custom header
 * above it, out of sight. When the content is at its top and the user pulls down, the container
 * scrolls the header into sight and reports the pull states to it; released past the header's
 * height, it stays and the listener's a(true) is called. d0() hides the header again.
 */
public class XRefreshView extends LinearLayout {

    /** The refresh listener; a(isPullDown) is called when a refresh starts. */
    public static class e_2 {
        public void a(boolean isPullDown) {
        }
    }

    private static final int NORMAL = 0, READY = 1, REFRESHING = 2;

    private final int mTouchSlop;
    private View mHeaderView;
    private b_2 mHeaderCallback;
    private e_2 mListener;
    private int mState = NORMAL;
    private boolean mDragging;
    private float mInitialX, mInitialY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The header must implement b_2. */
    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        mHeaderCallback = (b_2) header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(e_2 listener) {
        mListener = listener;
    }

    /** Stops the refresh: the header finishes and hides. */
    public void d0() {
        if (mState != REFRESHING) {
            return;
        }
        mState = NORMAL;
        mHeaderCallback.c(true);
        mHeaderCallback.setRefreshTime(System.currentTimeMillis());
        scrollTo(0, 0);
        mHeaderCallback.hide();
    }

    /** The header is measured at its own height, and the content at the container's full height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    /** The header sits just above the top; the content is stacked from the top. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int height = child.getMeasuredHeight();
            if (child == mHeaderView) {
                child.layout(left, getPaddingTop() - height, left + child.getMeasuredWidth(), getPaddingTop());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + height);
                top += height;
            }
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return !child.canScrollVertically(-1);
            }
        }
        return true;
    }

    private boolean canPull() {
        return mHeaderView != null && mState != REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDraggingIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mDragging = false;
                return contentAtTop();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDraggingIfPulled(ev);
                }
                if (mDragging) {
                    pullTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                }
                return true;
        }
        return false;
    }

    private void startDraggingIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialX) && contentAtTop()) {
            mDragging = true;
            mInitialY = ev.getY();
            mState = NORMAL;
            mHeaderCallback.show();
            mHeaderCallback.e();
        }
    }

    /** The header follows the finger at half its speed. */
    private void pullTo(float y) {
        int headerHeight = mHeaderCallback.getHeaderHeight();
        int offset = Math.max(0, Math.round((y - mInitialY) / 2));
        offset = Math.min(offset, Math.max(getHeight(), headerHeight));
        int delta = offset + getScrollY();
        scrollTo(0, -offset);
        mHeaderCallback.d(headerHeight > 0 ? offset / (double) headerHeight : 1, offset, delta);
        if (offset >= headerHeight && mState != READY) {
            mState = READY;
            mHeaderCallback.a();
        } else if (offset < headerHeight && mState == READY) {
            mState = NORMAL;
            mHeaderCallback.e();
        }
    }

    private void release() {
        mDragging = false;
        if (mState == READY) {
            mState = REFRESHING;
            scrollTo(0, -mHeaderCallback.getHeaderHeight());
            mHeaderCallback.b();
            if (mListener != null) {
                mListener.a(true);
            }
        } else {
            scrollTo(0, 0);
            mHeaderCallback.hide();
        }
    }
}
