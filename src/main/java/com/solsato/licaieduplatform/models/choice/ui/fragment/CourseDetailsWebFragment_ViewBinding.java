/*
 * Fills the view fields of CourseDetailsWebFragment from its inflated layout and routes taps on
 * the retry text to its OnClick, which reloads the page or requests goods info again. The
 * constructor runs on the UI thread. unbind may run only once; a second call throws.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.TutorDetailsScrollView;

public class CourseDetailsWebFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind clears it. A null value signals bindings that are already cleared.
     */
    private CourseDetailsWebFragment target;

    private View clickView;

    @UiThread
    public CourseDetailsWebFragment_ViewBinding(CourseDetailsWebFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or has another view class, so the
        // layout must contain each of these ids.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", TutorDetailsScrollView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mProgressBar'", ProgressBar.class);
        target.topTipTv = Utils.findRequiredViewAsType(source, R.id.top_tip_tv, "field 'topTipTv'", TextView.class);
        // Looked up without a type, so any View at layout_failed is accepted.
        target.failedLyt = Utils.findRequiredView(source, R.id.layout_failed, "field 'failedLyt'");
        target.mNoHomeTv = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoHomeTv'", TextView.class);
        // Bound to tv_click, the same id that OnClick tests, so taps delivered here always pass
        // that check.
        clickView = Utils.findRequiredView(source, R.id.tv_click, "method 'OnClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailsWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.scrollView = null;
        target.mWebView = null;
        target.mProgressBar = null;
        target.topTipTv = null;
        target.failedLyt = null;
        target.mNoHomeTv = null;

        // Removing the listener stops the retry text from reaching the fragment after unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
