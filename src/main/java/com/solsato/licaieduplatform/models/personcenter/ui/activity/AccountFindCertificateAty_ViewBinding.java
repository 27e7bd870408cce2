/*
 * Attaches a debouncing click listener to btn_submit that forwards to
 * AccountFindCertificateAty.onClick, and keeps the view so unbind can detach it. Because the
 * activity binds after the base initView, this listener replaces the base one.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AccountFindCertificateAty_ViewBinding implements Unbinder {

    private AccountFindCertificateAty target;
    private View submitView;

    @UiThread
    public AccountFindCertificateAty_ViewBinding(final AccountFindCertificateAty target, View view) {
        this.target = target;

        View view1;
        view1 = Utils.findRequiredView(view, R.id.btn_submit, "method 'onClick'");
        submitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountFindCertificateAty target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener releases the captured activity reference held by the anonymous
        // listener.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
