/*
 * Finds the merge-account screen's views inside a given root view, stores them in the activity's
 * fields, and sends clicks from the forgot-password text and the submit button to the activity's
 * one onClick method. The constructor does all of this wiring at once on the UI thread. unbind
 * undoes it: it clears the activity's fields and detaches both listeners. The two View fields keep
 * the clickable views so their listeners can still be removed after the activity fields are
 * cleared. unbind can run only once, because a second call finds target already null and throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class MergeAccountAty_ViewBinding implements Unbinder {
    private MergeAccountAty target;
    private View forgetPasswordView;
    private View transformButtonView;

    @UiThread
    public MergeAccountAty_ViewBinding(final MergeAccountAty target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the quoted field if the id is missing
        // or the view has another type, so every listed view must exist in the layout.
        target.otherSitesPassword = Utils.findRequiredViewAsType(source, R.id.other_sites_password, "field 'otherSitesPassword'", EditText.class);
        target.merge_account_str = Utils.findRequiredViewAsType(source, R.id.merge_account_str, "field 'merge_account_str'", TextView.class);
        // The view is fetched once and used both as an activity field and as a click source, so it
        // is looked up first and cast separately.
        view = Utils.findRequiredView(source, R.id.merge_account_forgetpassword, "field 'merge_account_forgetpassword' and method 'onClick'");
        target.merge_account_forgetpassword = Utils.castView(view, R.id.merge_account_forgetpassword, "field 'merge_account_forgetpassword'", TextView.class);
        forgetPasswordView = view;
        // The debouncing listener suppresses rapid repeat clicks. Both clickable views call the
        // same target.onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mobileText = Utils.findRequiredViewAsType(source, R.id.mobileText, "field 'mobileText'", TextView.class);
        // The submit button has no activity field; only its click is bound, so this binding holds
        // the only reference to it for unbind.
        view = Utils.findRequiredView(source, R.id.login_btn_submit, "method 'onClick'");
        transformButtonView = view;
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
        MergeAccountAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otherSitesPassword = null;
        target.merge_account_str = null;
        target.merge_account_forgetpassword = null;
        target.mobileText = null;

        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        transformButtonView.setOnClickListener(null);
        transformButtonView = null;
    }
}
