/*
 * Binds the fragment's views by id: the pull-to-refresh list and the empty layout go into the
 * fragment's fields. The empty-state button sends clicks to the fragment's onClick through a
 * DebouncingOnClickListener. unbind clears those fields and the button listener, and a second call
 * throws IllegalStateException because target is already null.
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

public class AnswerDetailCommentFragment_ViewBinding implements Unbinder {
    private AnswerDetailCommentFragment target;

    private View emptyButton;

    @UiThread
    public AnswerDetailCommentFragment_ViewBinding(final AnswerDetailCommentFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType fail when the id is missing from source,
        // naming the field or method in the message.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.recommend_listView, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.recommend_empty_layout, "field 'emptyLayout'");
        view = Utils.findRequiredView(source, R.id.recommend_empty_btn, "method 'onClick'");
        emptyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerDetailCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.refreshListView = null;
        target.emptyLayout = null;

        emptyButton.setOnClickListener(null);
        emptyButton = null;
    }
}
