/*
 * Binds ActivatingAccountAty's four view fields from a source view and routes clicks on the
 * send-code and next buttons to target.onClick. The constructor does all the wiring, and unbind
 * reverses it once, clearing the fields and listeners. A second unbind throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class ActivatingAccountAty_ViewBinding implements Unbinder {
  private ActivatingAccountAty target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View getVerificationView;

  private View activateAccountBtnView;

  @UiThread
  public ActivatingAccountAty_ViewBinding(final ActivatingAccountAty target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.send_vcode_btn, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.send_vcode_btn, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    // The debouncing listener drops a click that arrives right after another, so one tap cannot
    // send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_account_next_btn, "field 'activate_account_btn' and method 'onClick'");
    target.activate_account_btn = Utils.castView(view, R.id.activate_account_next_btn, "field 'activate_account_btn'", Button.class);
    activateAccountBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.account_mobil_text = Utils.findRequiredViewAsType(source, R.id.account_mobile_text, "field 'account_mobil_text'", TextView.class);
    target.activate_account_mobile_vcode = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile_vcode, "field 'activate_account_mobile_vcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivatingAccountAty target = this.target;
    // The target is nulled first, so a repeated unbind is caught here as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerification = null;
    target.activate_account_btn = null;
    target.account_mobil_text = null;
    target.activate_account_mobile_vcode = null;

    // Removing the listeners drops their references to the activity.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    activateAccountBtnView.setOnClickListener(null);
    activateAccountBtnView = null;
  }
}
