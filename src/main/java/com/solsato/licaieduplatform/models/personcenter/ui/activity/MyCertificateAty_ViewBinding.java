/*
 * Connects MyCertificateAty's annotated fields to views looked up by id in source. It also wires
 * the buy and help views to target.OnClick through DebouncingOnClickListener, which drops a second
 * click arriving in the same frame. Both clickable views are kept so unbind can detach their
 * listeners. unbind clears every bound field and listener, and a second call throws.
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

/**
 * 我的证书
 *
 */
public class MyCertificateAty_ViewBinding implements Unbinder {
    private MyCertificateAty target;
    private View buyClickView;
    private View tipClickView;

    @UiThread
    public MyCertificateAty_ViewBinding(final MyCertificateAty target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing, and the quoted text names the field in
        // that error.
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pullToRefreshListView'", PullToRefreshListView.class);
        target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
        target.noCerLlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_no_certificate, "field 'noCerLlyt'", RelativeLayout.class);
        target.nocerTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_no_certificate_title, "field 'nocerTitleTv'", TextView.class);
        target.nocerContentTv = Utils.findRequiredViewAsType(source, R.id.tv_no_certificate_content, "field 'nocerContentTv'", TextView.class);
        // A single lookup serves both the field and the click binding; castView then checks that
        // the view is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_no_certificate_buy, "field 'nocerBuyTv' and method 'OnClick'");
        target.nocerBuyTv = Utils.castView(view, R.id.tv_no_certificate_buy, "field 'nocerBuyTv'", TextView.class);
        buyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help_consult, "field 'tipTv' and method 'OnClick'");
        target.tipTv = Utils.castView(view, R.id.tv_help_consult, "field 'tipTv'", TextView.class);
        tipClickView = view;
        // Same wiring as the buy button, so both views share the one OnClick switch in the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.noEmptyRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_no_empty, "field 'noEmptyRlyt'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCertificateAty target = this.target;
        // The nulled target marks the binding as cleared, so a repeated unbind fails fast instead
        // of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshListView = null;
        target.view_list_empty = null;
        target.noCerLlyt = null;
        target.nocerTitleTv = null;
        target.nocerContentTv = null;
        target.nocerBuyTv = null;
        target.tipTv = null;
        target.noEmptyRlyt = null;

        // Removing the listeners drops their references to the activity.
        buyClickView.setOnClickListener(null);
        buyClickView = null;
        tipClickView.setOnClickListener(null);
        tipClickView = null;
    }
}
