/*
 * Connects CourseWorkListFragment's annotated fields to the views in its layout and routes
 * reload-button clicks to its OnClick method. The constructor looks up each view and assigns it,
 * and unbind later clears those fields and the click listener. unbind may run only once per
 * binding.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CourseWorkListFragment_ViewBinding implements Unbinder {
    private CourseWorkListFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View reloadBtnView;

    @UiThread
    public CourseWorkListFragment_ViewBinding(CourseWorkListFragment target, View source) {
        this.target = target;

        // A required lookup fails with an exception naming the field when the id is missing from
        // the layout, rather than leaving the field null.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'refreshListView'", PullToRefreshListView.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        View view;
        view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'OnClick'");
        target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
        reloadBtnView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // sends one reload request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseWorkListFragment target = this.target;
        // A second unbind call fails here because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.failedLyt = null;
        target.reloadBtn = null;
        target.emptyTv = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the
        // button no longer calls into it.
        reloadBtnView.setOnClickListener(null);
        reloadBtnView = null;
    }
}
