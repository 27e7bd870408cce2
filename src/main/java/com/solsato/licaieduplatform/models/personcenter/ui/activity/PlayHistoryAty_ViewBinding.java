/*
 * Looks up the play-history screen's pull-to-refresh list, failure layout and empty-message text
 * in a root view and stores them in PlayHistoryAty's fields. It also routes clicks on the refresh
 * button and the local entry to the activity's OnClick. The constructor does all the binding.
 * unbind must follow exactly once: it detaches both listeners and nulls the fields, and a second
 * call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class PlayHistoryAty_ViewBinding implements Unbinder {
    private PlayHistoryAty target;
    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View localView;
    private View refreshView;

    @UiThread
    public PlayHistoryAty_ViewBinding(final PlayHistoryAty target, View source) {
        this.target = target;
        // A required lookup throws if the id is absent or the view has another type; the quoted
        // text names the member in that error.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshListView'", PullToRefreshExpandableListView.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.view_list_empty, "field 'failedLyt'");
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'OnClick'");
        this.refreshView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_local, "method 'OnClick'");
        this.localView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PlayHistoryAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so any later call fails at the check above.
        this.target = null;
        target.refreshListView = null;
        target.failedLyt = null;
        target.emptyTv = null;
        this.refreshView.setOnClickListener(null);
        this.refreshView = null;
        this.localView.setOnClickListener(null);
        this.localView = null;
    }
}
