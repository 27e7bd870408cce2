/*
 * Supplies the pull-to-refresh header that CustomXRefreshView installs. It reuses
 * TweenAnimLoadingLayout's pull, refreshing and reset animations and sets the pull, release and
 * refresh_comment texts that CourseCommentPopWindow also uses for its list.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.content.res.TypedArray;

import com.andview.refreshview.e.b_2;
import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.TweenAnimLoadingLayout;

/**
 * @explain 类说明 外观Header
 */
public class CustomHeaderView extends TweenAnimLoadingLayout implements b_2 {

    public CustomHeaderView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public int getHeaderHeight() {
        // Reads 0 until the layout has been measured.
        return getMeasuredHeight();
    }

    @Override
    public void a() {
        pullToRefreshImpl();
        // Runs the pull animation but labels it with the release text.
        mHeaderText.setText(getContext().getString(R.string.release));
    }

    @Override
    public void b() {
        refreshingImpl();
        mHeaderText.setText(getContext().getString(R.string.refresh_comment));
    }

    @Override
    public void c(boolean success) {
        // Resets the same way whether or not success is true.
        resetImpl();
    }

    @Override
    public void d(double scale, int deltaY, int extraHeight) {

    }

    @Override
    public void e() {
        pullToRefreshImpl();
        mHeaderText.setText(getContext().getString(R.string.pull));
    }

    @Override
    public void setRefreshTime(long time) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
