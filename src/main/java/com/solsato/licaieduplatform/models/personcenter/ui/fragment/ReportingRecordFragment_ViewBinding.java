/*
 * Connects a ReportingRecordFragment to views under a source view. Its list, failure layout (a
 * RelativeLayout) and reload button are found by the same ids as the fragment's @BindView fields,
 * and button taps go to the fragment's OnClick. unbind clears the fields and the click listener,
 * and a second call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ReportingRecordFragment_ViewBinding implements Unbinder {
    private ReportingRecordFragment target;
    /**
     * Keeps the reload button only so that unbind can detach its click listener.
     */
    private View view2131298885;

    @UiThread
    public ReportingRecordFragment_ViewBinding(final ReportingRecordFragment target, View source) {
        this.target = target;

        View view;
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'refreshListView'", PullToRefreshListView.class);
        target.failedLyt = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'failedLyt'", RelativeLayout.class);
        // A single lookup provides both the reloadBtn field and the OnClick handler, and the error
        // for a missing id names both.
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'reloadBtn' and method 'OnClick'");
        target.reloadBtn = Utils.castView(view, R.id.btn_reload, "field 'reloadBtn'", Button.class);
        view2131298885 = view;
        // The debouncing listener keeps quick repeated taps from each starting a reload request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportingRecordFragment target = this.target;
        // A null target means the binding was already unbound, so it throws instead of clearing
        // the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshListView = null;
        target.failedLyt = null;
        target.reloadBtn = null;

        view2131298885.setOnClickListener(null);
        view2131298885 = null;
    }
}
