/*
 * Binds the pull-to-refresh list and the empty-state layout of an InvoiceHistoryActivity by id,
 * and clears both fields in unbind, which throws if it is called a second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InvoiceHistoryActivity_ViewBinding implements Unbinder {
    private InvoiceHistoryActivity target;

    @UiThread
    public InvoiceHistoryActivity_ViewBinding(InvoiceHistoryActivity invoiceHistoryActivity, View view) {
        this.target = invoiceHistoryActivity;
        // Each lookup throws an IllegalStateException naming the field when the layout lacks the
        // id, and for the list also when the view is not a PullToRefreshListView.
        invoiceHistoryActivity.refreshListView = Utils.findRequiredViewAsType(view, R.id.refreshListView_3, "field 'refreshListView'", PullToRefreshListView.class);
        invoiceHistoryActivity.historyEmptyILyt = Utils.findRequiredView(view, R.id.course_list_empty_Lyt, "field 'historyEmptyILyt'");
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceHistoryActivity invoiceHistoryActivity = this.target;
        // The target is nulled first, so any later call sees null and throws.
        if (invoiceHistoryActivity != null) {
            this.target = null;
            invoiceHistoryActivity.refreshListView = null;
            invoiceHistoryActivity.historyEmptyILyt = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
