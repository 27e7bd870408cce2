/*
 * Assigns QueAnswerFragment's refresh list and its empty-state view from source in the
 * constructor, and sets both to null in unbind. A second unbind throws because target is cleared
 * first.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class QueAnswerFragment_ViewBinding implements Unbinder {
    private QueAnswerFragment target;

    @UiThread
    public QueAnswerFragment_ViewBinding(QueAnswerFragment target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
        // The empty-state field is a plain View, so it is found without a cast.
        target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
    }

    @CallSuper
    @Override
    public void unbind() {
        QueAnswerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshListView = null;
        target.view_list_empty = null;
    }
}
