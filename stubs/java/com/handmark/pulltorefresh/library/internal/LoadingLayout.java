// Replacement, written for this project, for the pull-to-refresh view library
// com.handmark.pulltorefresh.library (a customised fork): the header/footer loading view.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A row with a label that follows the pull states. A footer can be put in "last" mode, where it
 * only says that there is nothing more to load.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private static final int STATE_RESET = 0, STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3;

    /** The label; callers and subclasses set its text directly. */
    protected TextView mHeaderText;
    /** Holds the label; subclasses add their indicator to it. */
    protected final LinearLayout mInnerLayout;

    private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;
    private CharSequence mLastLabel = "没有更多数据了";
    private boolean mLastMode;
    private int mState = STATE_RESET;

    protected LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        boolean end = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        mPullLabel = end ? "上拉加载更多" : "下拉刷新";
        mReleaseLabel = end ? "松开加载更多" : "松开刷新";
        mRefreshingLabel = end ? "正在加载..." : "正在刷新...";
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density + 0.5f));

        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderText.setText(mPullLabel);
        mInnerLayout.addView(mHeaderText);
        addView(mInnerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void resetImpl();

    public final void pullToRefresh() {
        setState(STATE_PULL);
    }

    public final void releaseToRefresh() {
        setState(STATE_RELEASE);
    }

    public final void refreshing() {
        setState(STATE_REFRESHING);
    }

    public final void reset() {
        setState(STATE_RESET);
    }

    private void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        showLabel();
        if (state == STATE_REFRESHING) {
            refreshingImpl();
        } else if (state == STATE_RESET) {
            resetImpl();
        } else {
            pullToRefreshImpl();
        }
    }

    private void showLabel() {
        if (mLastMode) {
            mHeaderText.setText(mLastLabel);
        } else if (mState == STATE_RELEASE) {
            mHeaderText.setText(mReleaseLabel);
        } else if (mState == STATE_REFRESHING) {
            mHeaderText.setText(mRefreshingLabel);
        } else {
            mHeaderText.setText(mPullLabel);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        showLabel();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        showLabel();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        showLabel();
    }

    /** The footer only says that there is nothing more; pulling it loads nothing. */
    public void setLastMode() {
        mLastMode = true;
        showLabel();
    }

    /** Leaves the "last" mode; the pull labels show again. */
    public void clearLastMode() {
        mLastMode = false;
        showLabel();
    }

    public boolean isLastMode() {
        return mLastMode;
    }

    /**
     * Styles the label: a color resource sets its color, a string resource its "last" text; the
     * size is in sp.
     */
    public void setHeaderText(int resId, float textSizeSp) {
        Resources res = getResources();
        if ("string".equals(res.getResourceTypeName(resId))) {
            mLastLabel = res.getText(resId);
            showLabel();
        } else {
            mHeaderText.setTextColor(res.getColorStateList(resId, getContext().getTheme()));
        }
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public TextView getmHeaderText() {
        return mHeaderText;
    }
}
