/*
 * Binds ChooseCenterItemFragment's list and empty-state views from its layout into the fragment's
 * fields; unbind clears them and can run only once.
 */
package com.solsato.licaieduplatform.models.choose.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ChooseCenterItemFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call throws IllegalStateException.
     */
    private ChooseCenterItemFragment target;

    @UiThread
    public ChooseCenterItemFragment_ViewBinding(ChooseCenterItemFragment target, View source) {
        this.target = target;

        // Throws if the list view is missing or is not a PullToRefreshListView.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_lyt, "field 'emptyLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCenterItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the layout's views.
        target.refreshListView = null;
        target.emptyLayout = null;
    }
}
