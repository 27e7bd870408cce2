/*
 * Connects CoachDetailsAty to its layout by finding the required pull-to-refresh list and storing
 * it in the activity's field. unbind clears that field and throws if called a second time.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CoachDetailsAty_ViewBinding implements Unbinder {
    private CoachDetailsAty target;

    @UiThread
    public CoachDetailsAty_ViewBinding(CoachDetailsAty target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachDetailsAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the field is cleared; this binding set no listener, since the activity registers
        // its item-click listener itself.
        target.refreshListView = null;
    }
}
