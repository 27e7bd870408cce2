/*
 * Binds the fragment's views from its inflated layout and routes clicks on two views to the
 * fragment's onClick; unbind undoes all of it. The constructor fills refreshListView and
 * emptyLayout on the target, then wraps iv_left and reload_button clicks in
 * DebouncingOnClickListener instances that forward to target.onClick. Those two clicked views are
 * kept in the binding's own fields so unbind can detach their listeners.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ShoppingOrderItemFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ShoppingOrderItemFragment target;
    /**
     * Holds the iv_left view, not an upgrade control, so unbind can clear its listener.
     */
    private View upgradeButton;
    /**
     * Holds the reload_button view so unbind can clear its listener.
     */
    private View orderBookButton;

    @UiThread
    public ShoppingOrderItemFragment_ViewBinding(final ShoppingOrderItemFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source, and the quoted
        // description names the field in that error.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        View view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        this.upgradeButton = view;
        // Both listeners pass the clicked view through, so target.onClick has to tell iv_left and
        // reload_button apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.reload_button, "method 'onClick'");
        this.orderBookButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is read into a local first because the field is nulled before the target's
        // fields are cleared.
        ShoppingOrderItemFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of dereferencing the already-nulled click
            // views.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshListView = null;
        target.emptyLayout = null;
        // Removing the listeners drops the anonymous classes that still hold the target, so the
        // views no longer keep the fragment reachable.
        this.upgradeButton.setOnClickListener(null);
        this.upgradeButton = null;
        this.orderBookButton.setOnClickListener(null);
        this.orderBookButton = null;
    }
}
