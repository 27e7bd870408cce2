/*
 * Binds MessageItemFragment's two view fields from its inflated layout and clears them again. The
 * constructor looks each view up by id and fails with the quoted field name if a view is missing.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageItemFragment_ViewBinding implements Unbinder {

    private MessageItemFragment target;

    @UiThread
    public MessageItemFragment_ViewBinding(MessageItemFragment target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.ll_empty_message, "field 'emptyLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageItemFragment target = this.target;
        // Unbinding nulls the target first, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views so the fragment does not hold them past the view's
        // life.
        target.refreshListView = null;
        target.emptyLayout = null;
    }
}
