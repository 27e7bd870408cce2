/*
 * Installs click handling for ForgetPasswordBaseAty's five menu entries, in the form ButterKnife
 * generates. Unlike FindAccountAty's binding, it assigns no fields. Each id is looked up in
 * source, kept in a view field, and given a debouncing listener that forwards to target.onClick,
 * where the view id chooses the action. unbind clears the listeners and the stored views and
 * throws if it is called a second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solsato.licaieduplatform.R;

public class ForgetPasswordBaseAty_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; clearing it is what makes a second unbind fail.
     */
    private ForgetPasswordBaseAty target;
    private View viewMobile;
    private View viewEmail;
    private View viewFindAccount;
    private View viewHelp;
    private View viewShareBtn;

    @UiThread
    public ForgetPasswordBaseAty_ViewBinding(ForgetPasswordBaseAty target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout, so all five ids must exist,
        // title_share_btn included.
        View view = Utils.findRequiredView(source, R.id.forgetpwd_by_mobile_rLyt, "method 'onClick'");
        viewMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetpwd_by_email_rLyt, "method 'onClick'");
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetpwd_find_account_rLyt, "method 'onClick'");
        viewFindAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetpwd_common_problem_rLyt, "method 'onClick'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title-bar share button is wired the same way, and onClick sends it to online
        // consult.
        view = Utils.findRequiredView(source, R.id.title_share_btn, "method 'onClick'");
        viewShareBtn = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only target is cleared, because this binding set no fields on the activity.
        target = null;

        // The listeners are removed so the views stop referring back to the activity.
        viewMobile.setOnClickListener(null);
        viewMobile = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewFindAccount.setOnClickListener(null);
        viewFindAccount = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
    }
}
