/*
 * Answers two questions about one scrollable view supplied by a provider: whether it is scrolled
 * to its top, and how to pass a fling on to it. Each call asks the provider for the view again and
 * picks a branch by the view's runtime type, so the provider may hand back a different view over
 * time. Until setViewProvider is called, isAtTop reports true and fling does nothing.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.Scolllayout;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ScrollableHelper {
    /**
     * Null until setViewProvider is called; while null, getScrollableView yields null for both
     * isAtTop and fling.
     */
    private ScrollableViewProvider viewProvider;

    public ScrollableHelper() {
    }

    private View getScrollableView() {
        return this.viewProvider == null ? null : this.viewProvider.getScrollableView();
    }

    /** Returns whether the provided scrollable view is scrolled to its top (true when there is no view). */
    public boolean isAtTop() {
        View view = this.getScrollableView();
        if (view == null) {
            return true;
        } else if (view instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) view);
        } else if (view instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) view);
        } else if(view instanceof PullToRefreshListView){
            return isPullToRefreshViewAtTop((PullToRefreshListView) view);
        } else if(view instanceof WebView){
            return isWebViewAtTop((WebView) view);
        } else {
            // Any other non-null view type makes isAtTop throw, whereas fling simply ignores such
            // a view.
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private static boolean isWebViewAtTop(WebView wv){
        // A scroll offset of zero or less counts as the top; a null argument yields false.
        return wv != null && wv.getScrollY() <=0;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstView = adapterView.getChildAt(0);
            // An adapter view with no children counts as at top. Otherwise item 0 must be the
            // first visible one and its top edge flush with the list's top: position 0 with a top
            // of -12 means partly scrolled, so false.
            return firstView == null || firstVisiblePosition == 0 && firstView.getTop() == 0;
        } else {
            return false;
        }
    }
    private static boolean isPullToRefreshViewAtTop(PullToRefreshListView plv){
        if(plv != null){
            // The position and the first child checked below both come from the inner list.
            int firstVisiblePosition = plv.getRefreshableView().getFirstVisiblePosition();
            View firstView = plv.getRefreshableView().getChildAt(0);
            // Same rule as for an AdapterView: no children, or item 0 visible with its top at 0.
            return firstView == null || firstVisiblePosition == 0 && firstView.getTop() == 0;
        }else{
            return false;
        }
    }


    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    public void setViewProvider(ScrollableViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    @SuppressLint({"NewApi"})
    public void fling(int velocityY, int x, int y) {
        View scrollableView = this.getScrollableView();
        // AbsListView is checked before the other types; a null view or an unlisted type leaves
        // the fling unhandled.
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            // AbsListView.fling is only available from API 21; fall back to a smooth scroll before that
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                // Before Lollipop the velocity is ignored and the caller's x and y distances are
                // scrolled instead.
                absListView.smoothScrollBy(x, y);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocityY);
        } else if(scrollableView instanceof PullToRefreshListView){
            PullToRefreshListView plv = (PullToRefreshListView) scrollableView;
            plv.getRefreshableView().fling(velocityY);
        }else if(scrollableView instanceof WebView){
            WebView wv = (WebView) scrollableView;
            // WebView takes a horizontal and a vertical velocity; only the vertical one is passed,
            // with no horizontal motion.
            wv.flingScroll(0,velocityY);
        }
    }

    public interface ScrollableViewProvider {
        View getScrollableView();
    }
}
