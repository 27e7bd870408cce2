// Replacement, written for this project, for the pull-to-refresh view library
// com.handmark.pulltorefresh.library (a customised fork): the wrapper all pull-to-refresh views
// share.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.TweenAnimLoadingLayout;

/**
 * Wraps a scrolling view (made in the constructor from the layout's attributes) with a header
 * above and a footer below it, both out of sight. When the view is at its top (or bottom) and the
 * user pulls further, the wrapper scrolls the header (footer) into sight; released past its
 * height, it stays there and the listener is told. onRefreshComplete() hides it again.
 * Child 0 is the frame holding the scrolling view, at the wrapper's top.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED }

    public enum Orientation { VERTICAL }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told the wrapper's scroll offset as the header or footer is pulled into sight (negative for the header). */
    public interface OnHeaderScrollListener {
        void onHeaderScroll(int currentY);
    }

    private static final int NONE = 0, START = 1, END = 2;

    /** The footer; callers put it into its "no more data" state. */
    public LoadingLayout mFooterLoadingView;

    final T mRefreshableView;
    /** Holds the scrolling view (and an adapter view's empty view). */
    final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLoadingView;
    private final int mLoadingHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private OnHeaderScrollListener mOnHeaderScrollListener;
    private int mDragging = NONE;
    private int mRefreshing = NONE;
    private float mInitialX, mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);

        // The layout's attributes (divider, columns, padding...) belong to the scrolling view.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        mRefreshableView.setBackground(null);
        setPadding(0, 0, 0, 0);

        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHeaderLoadingView = new TweenAnimLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight, Gravity.TOP);
        headerParams.topMargin = -mLoadingHeight;
        addView(mHeaderLoadingView, headerParams);

        mFooterLoadingView = new TweenAnimLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, null);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight, Gravity.BOTTOM);
        footerParams.bottomMargin = -mLoadingHeight;
        addView(mFooterLoadingView, footerParams);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        if (allowsEnd()) {
            mFooterLoadingView.clearLastMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        mOnHeaderScrollListener = listener;
    }

    /** This wrapper never pulls on a fling's over-scroll, so there is nothing to turn off. */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    /** The labels of the header (includeStart) and/or the footer (includeEnd). */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) mHeaderLoadingView.setPullLabel(label);
                if (includeEnd) mFooterLoadingView.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mHeaderLoadingView.setRefreshingLabel(label);
                if (includeEnd) mFooterLoadingView.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mHeaderLoadingView.setReleaseLabel(label);
                if (includeEnd) mFooterLoadingView.setReleaseLabel(label);
            }
        };
    }

    /** Shows the header (the footer in PULL_FROM_END mode) as refreshing and tells the listener. */
    public final void setRefreshing() {
        if (mRefreshing == NONE) {
            startRefreshing(mMode == Mode.PULL_FROM_END ? END : START);
        }
    }

    /** Hides the header or footer after a refresh. */
    public final void onRefreshComplete() {
        if (mRefreshing == NONE) {
            return;
        }
        mRefreshing = NONE;
        mHeaderLoadingView.reset();
        mFooterLoadingView.reset();
        scrollPull(0);
    }

    private boolean allowsStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    private boolean allowsEnd() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
    }

    private boolean canPull() {
        return mRefreshing == NONE && (allowsStart() || allowsEnd() || mFooterLoadingView.isLastMode());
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
                mDragging = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == NONE) {
                    startDraggingIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = NONE;
                break;
        }
        return mDragging != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches on an empty area come here; they can pull if the view is at an edge.
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mDragging = NONE;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mDragging == NONE) {
                    startDraggingIfPulled(ev);
                }
                if (mDragging != NONE) {
                    pullTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != NONE) {
                    release();
                }
                return true;
        }
        return false;
    }

    private void startDraggingIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        float dx = ev.getX() - mInitialX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && allowsStart() && isReadyForPullStart()) {
            mDragging = START;
            mHeaderLoadingView.pullToRefresh();
        } else if (dy < 0 && (allowsEnd() || mFooterLoadingView.isLastMode()) && isReadyForPullEnd()) {
            mDragging = END;
            mFooterLoadingView.pullToRefresh();
        } else {
            return;
        }
        mInitialY = ev.getY();
    }

    /** The header follows the finger at half its speed; past its height, releasing refreshes. */
    private void pullTo(float y) {
        int distance = Math.max(0, Math.round((mDragging == START ? y - mInitialY : mInitialY - y) / 2));
        distance = Math.min(distance, Math.max(getHeight(), mLoadingHeight));
        LoadingLayout loading = mDragging == START ? mHeaderLoadingView : mFooterLoadingView;
        if (distance >= mLoadingHeight) {
            loading.releaseToRefresh();
        } else {
            loading.pullToRefresh();
        }
        scrollPull(mDragging == START ? -distance : distance);
    }

    private void release() {
        int direction = mDragging;
        mDragging = NONE;
        boolean past = Math.abs(getScrollY()) >= mLoadingHeight;
        if (past && direction == START && allowsStart()) {
            startRefreshing(START);
        } else if (past && direction == END && allowsEnd() && !mFooterLoadingView.isLastMode()) {
            startRefreshing(END);
        } else {
            mHeaderLoadingView.reset();
            mFooterLoadingView.reset();
            scrollPull(0);
        }
    }

    private void startRefreshing(int direction) {
        mRefreshing = direction;
        if (direction == START) {
            mHeaderLoadingView.refreshing();
            scrollPull(-mLoadingHeight);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onPullDownToRefresh(this);
            }
        } else {
            mFooterLoadingView.refreshing();
            scrollPull(mLoadingHeight);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void scrollPull(int y) {
        scrollTo(0, y);
        if (mOnHeaderScrollListener != null) {
            mOnHeaderScrollListener.onHeaderScroll(y);
        }
    }
}
