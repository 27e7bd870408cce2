/*
 * Connects AccountAndSecurityAty to its layout. The constructor looks up six views by id and
 * writes them into the activity's fields. It also attaches a debouncing click listener to each of
 * the five buttons, and every listener forwards to the activity's single onClick. The button views
 * are kept here so that unbind can detach their listeners. Build it once the layout exists, and
 * call unbind at most once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AccountAndSecurityAty_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which makes it also serve as the flag that detects a second unbind.
     */
    private AccountAndSecurityAty target;

    /**
     * Kept only so unbind can remove this button's listener; the activity has no field for it.
     */
    private View modifyPasswordView;
    private View verifyMobileView;
    private View verifyEmailView;
    private View accountIdView;
    private View logoutView;

    @UiThread
    public AccountAndSecurityAty_ViewBinding(final AccountAndSecurityAty target, View view) {
        this.target = target;

        View view1;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so every layout this activity uses must contain these ids.
        target.infoName = Utils.findRequiredViewAsType(view, R.id.info_name, "field 'infoName'", TextView.class);
        target.infoMobile = Utils.findRequiredViewAsType(view, R.id.info_mobile, "field 'infoMobile'", TextView.class);
        target.infoEmail = Utils.findRequiredViewAsType(view, R.id.info_email, "field 'infoEmail'", TextView.class);
        target.regIdTv = Utils.findRequiredViewAsType(view, R.id.tv_registration_id, "field 'regIdTv'", TextView.class);
        target.regIdRlyt = Utils.findRequiredViewAsType(view, R.id.rlyt_reg_id, "field 'regIdRlyt'", RelativeLayout.class);
        target.linearPersonalInfo = Utils.findRequiredViewAsType(view, R.id.linear_person_info, "field 'linearPersonalInfo'", LinearLayout.class);
        // The description string appears only in the exception message when the view cannot be
        // found.
        view1 = Utils.findRequiredView(view, R.id.btn_modify_password, "method 'onClick'");
        modifyPasswordView = view1;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap opens one screen, not two.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btn_verify_type_one, "method 'onClick'");
        verifyMobileView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btn_verify_type_two, "method 'onClick'");
        verifyEmailView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btn_account_id, "method 'onClick'");
        accountIdView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btn_logout, "method 'onClick'");
        logoutView = view1;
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
        AccountAndSecurityAty target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets below, so even a partial unbind counts as done.
        this.target = null;

        target.infoName = null;
        target.infoMobile = null;
        target.infoEmail = null;
        target.regIdTv = null;
        target.regIdRlyt = null;
        target.linearPersonalInfo = null;

        // Removing listeners drops the anonymous listeners, which refer to the activity through
        // the captured target.
        modifyPasswordView.setOnClickListener(null);
        modifyPasswordView = null;
        verifyMobileView.setOnClickListener(null);
        verifyMobileView = null;
        verifyEmailView.setOnClickListener(null);
        verifyEmailView = null;
        accountIdView.setOnClickListener(null);
        accountIdView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
