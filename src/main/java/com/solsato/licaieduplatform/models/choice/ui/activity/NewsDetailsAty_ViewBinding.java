/*
 * Binds NewsDetailsAty's pull-to-refresh list, empty layout and reload button from the root view,
 * and sets them back to null on unbind. Each view is required, so a layout without one of these
 * ids makes the bind throw.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewsDetailsAty_ViewBinding implements Unbinder {
    private NewsDetailsAty target;

    @UiThread
    public NewsDetailsAty_ViewBinding(NewsDetailsAty target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailsAty target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.emptyLayout = null;
        target.reloadBtn = null;
    }
}
