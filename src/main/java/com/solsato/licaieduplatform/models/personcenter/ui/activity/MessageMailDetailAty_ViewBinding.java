/*
 * Binds the message-detail screen. It stores the list view and the empty layout in the activity
 * and sends clicks on the edit text and the refresh icon to the activity's onClick, which switches
 * on the view id. unbind clears both fields, detaches both listeners, and throws if called a
 * second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageMailDetailAty_ViewBinding implements Unbinder {
    private MessageMailDetailAty target;
    private View editTvView;
    private View refreshView;

    @UiThread
    public MessageMailDetailAty_ViewBinding(final MessageMailDetailAty target, View source) {
        this.target = target;

        View view;
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'refreshListView'", PullToRefreshListView.class);
        // The empty layout is fetched as a plain View, with no type check.
        target.emptylayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptylayout'");
        // edit_tv and iv_refresh have no activity fields. They are kept here only so unbind can
        // detach their listeners.
        view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onClick'");
        editTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageMailDetailAty target = this.target;
        // The null check makes a second unbind fail instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.emptylayout = null;

        editTvView.setOnClickListener(null);
        editTvView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
