/*
 * Connects a ReportingPeriodFragment to views found under a source view. The list, the failure
 * layout and the reload button are looked up by id and stored in the fragment's fields, and taps
 * on the button go to the fragment's OnClick. unbind undoes this and can run only once, because it
 * nulls the target and a second call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ReportingPeriodFragment_ViewBinding implements Unbinder {
    private ReportingPeriodFragment target;
    /**
     * Holds the reload button so that unbind can remove the click listener installed on it.
     */
    private View view2131298885;

    @UiThread
    public ReportingPeriodFragment_ViewBinding(final ReportingPeriodFragment target, View source) {
        this.target = target;

        View view;
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'refreshListView'", PullToRefreshListView.class);
        target.failedLyt = Utils.findRequiredViewAsType(source, R.id.failedLyt, "field 'failedLyt'", LinearLayout.class);
        // A single lookup supplies both the field and the click handler, and the description
        // string names both in the error that is raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.reloadBtn, "field 'reloadBtn' and method 'OnClick'");
        target.reloadBtn = Utils.castView(view, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
        view2131298885 = view;
        // The debouncing listener keeps rapid repeated taps from each calling OnClick.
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
        ReportingPeriodFragment target = this.target;
        // A binding whose target is already null has been unbound before, so it fails loudly
        // instead of clearing the fields twice.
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
