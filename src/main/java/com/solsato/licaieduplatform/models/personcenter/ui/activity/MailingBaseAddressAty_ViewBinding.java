/*
 * Connects MailingBaseAddressAty to its layout. It assigns the list, empty layout and submit view
 * fields and routes the add, submit and return buttons to its OnClick. unbind reverses this. The
 * view references are kept here so their listeners can be detached later.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MailingBaseAddressAty_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, which marks the bindings as cleared.
     */
    private MailingBaseAddressAty target;

    private View viewSubmitTv;
    private View viewAddBtn;
    private View viewLeftReturnBtn;

    /**
     * findRequiredView and findRequiredViewAsType fail when an ID is missing from source, using
     * the given field description. Each click goes through a DebouncingOnClickListener before
     * reaching target.OnClick.
     */
    @UiThread
    public MailingBaseAddressAty_ViewBinding(final MailingBaseAddressAty target, View source) {
        this.target = target;

        View view;
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptylayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptylayout'", RelativeLayout.class);
        // The submit view is looked up once, both cast into the field and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'OnClick'");
        target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
        viewSubmitTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.addBtn, "method 'OnClick'");
        viewAddBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.leftReturnBtn, "method 'OnClick'");
        viewLeftReturnBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null. Fields are nulled
     * and listeners removed so the views no longer reach the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        MailingBaseAddressAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.emptylayout = null;
        target.submitTv = null;

        viewSubmitTv.setOnClickListener(null);
        viewSubmitTv = null;
        viewAddBtn.setOnClickListener(null);
        viewAddBtn = null;
        viewLeftReturnBtn.setOnClickListener(null);
        viewLeftReturnBtn = null;
    }
}
