/*
 * Connects CertificateStateAty to its inflated layout. The constructor finds the four required
 * views and stores them in the activity's fields. It routes clicks on the button, the call text
 * and the details view to the activity's single onClick. unbind undoes both steps and can run only
 * once.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CertificateStateAty_ViewBinding implements Unbinder {
    private CertificateStateAty target;

    /**
     * The clicked views are kept here so unbind can detach their listeners; the details view has
     * no activity field of its own.
     */
    private View certificateBtnView;
    private View callTvView;
    private View detailsView;

    @UiThread
    public CertificateStateAty_ViewBinding(final CertificateStateAty target, View source) {
        this.target = target;

        // A required lookup fails when the layout lacks the id or the view has the wrong type.
        target.tip1Tv = Utils.findRequiredViewAsType(source, R.id.tip_1_tv, "field 'tip1Tv'", TextView.class);
        target.tip2Tv = Utils.findRequiredViewAsType(source, R.id.tip_2_tv, "field 'tip2Tv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.certificate_btn,
                "field 'certificateBtn' and method 'onClick'");
        target.certificateBtn = Utils.castView(view,
                R.id.certificate_btn, "field 'certificateBtn'",
                Button.class);
        certificateBtnView = view;
        // Debouncing listeners drop rapid repeat clicks before onClick runs, so a double tap does
        // not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_tv,
                "field 'callTv' and method 'onClick'");
        target.callTv = Utils.castView(view,
                R.id.call_tv, "field 'callTv'",
                TextView.class);
        callTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.details, "method 'onClick'");
        detailsView = view;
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
        CertificateStateAty target = this.target;
        // A second unbind, or one after the target was cleared, throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tip1Tv = null;
        target.tip2Tv = null;
        target.certificateBtn = null;
        target.callTv = null;

        // Detaching listeners stops clicks from reaching the activity after unbind.
        certificateBtnView.setOnClickListener(null);
        certificateBtnView = null;
        callTvView.setOnClickListener(null);
        callTvView = null;
        detailsView.setOnClickListener(null);
        detailsView = null;
    }
}
