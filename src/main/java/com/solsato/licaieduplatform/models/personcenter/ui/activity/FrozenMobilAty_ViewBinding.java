/*
 * Wires FrozenMobilAty's views for ButterKnife. The constructor looks up each required view in
 * source and stores it in the activity's package-visible fields. Clicks on the code button, the
 * contact view and the confirm button all go to the activity's single onClick, which tells them
 * apart by view id. unbind reverses this and may run only once.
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

public class FrozenMobilAty_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private FrozenMobilAty target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View getVerificationView;//获取验证码
    private View fillMobilCallView;//联系客服
    private View fillMobilBtnView;//确认登录

    @UiThread
    public FrozenMobilAty_ViewBinding(final FrozenMobilAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description string only
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.get_verification, "field 'getVerification' and method 'onClick'");
        target.getVerification = Utils.castView(view, R.id.get_verification, "field 'getVerification'", TextView.class);
        getVerificationView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // fully dispatched, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etFillMobil = Utils.findRequiredViewAsType(source, R.id.et_fill_mobil, "field 'etFillMobil'", EditText.class);
        target.etFillMobilVcode = Utils.findRequiredViewAsType(source, R.id.et_fill_mobil_vcode, "field 'etFillMobilVcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fill_mobil_call, "field 'fillMobilCall' and method 'onClick'");
        target.fillMobilCall = Utils.castView(view, R.id.fill_mobil_call, "field 'fillMobilCall'", TextView.class);
        fillMobilCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fill_mobil_btn, "field 'fillMobilBtn' and method 'onClick'");
        target.fillMobilBtn = Utils.castView(view, R.id.fill_mobil_btn, "field 'fillMobilBtn'", TextView.class);
        fillMobilBtnView = view;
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
        FrozenMobilAty target = this.target;
        // A second unbind throws, because the first one set target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }else {
            this.target = null;
            target.getVerification = null;
            target.etFillMobil = null;
            target.etFillMobilVcode = null;
            target.fillMobilCall = null;
            target.fillMobilBtn = null;

            // Removing the listeners stops the views from reaching the activity through the
            // anonymous click listeners.
            getVerificationView.setOnClickListener(null);
            this.getVerificationView = null;
            fillMobilCallView.setOnClickListener(null);
            this.fillMobilCallView = null;
            fillMobilBtnView.setOnClickListener(null);
            this.fillMobilBtnView =null;
        }
    }
}
