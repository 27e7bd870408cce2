/*
 * Connects the activity's annotated view fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. The
 * three clickable views also get a listener that forwards to the activity's onClick. unbind
 * reverses all of this and can run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class ActivatingAccountChangeMobilAty_ViewBinding implements Unbinder {
  private ActivatingAccountChangeMobilAty target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it nulls those fields.
   */
  private View getVerificationView;

  private View activateAccountBtnView;

  private View codeRlytView;

  /**
   * Each lookup throws, naming the field, if the id is absent or the view has the wrong type. So a
   * layout missing any of the seven ids fails at bind time, not on first use.
   */
  @UiThread
  public ActivatingAccountChangeMobilAty_ViewBinding(final ActivatingAccountChangeMobilAty target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_verification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.get_verification, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick, so a
    // double tap on a button does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_account_btn, "field 'activate_account_btn' and method 'onClick'");
    target.activate_account_btn = Utils.castView(view, R.id.activate_account_btn, "field 'activate_account_btn'", Button.class);
    activateAccountBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activate_account_mobile = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile, "field 'activate_account_mobile'", EditText.class);
    target.activate_account_mobile_line = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile_line, "field 'activate_account_mobile_line'", TextView.class);
    target.activate_account_mobile_vcode = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile_vcode, "field 'activate_account_mobile_vcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.codeRlyt, "field 'codeRlyt' and method 'onClick'");
    target.codeRlyt = Utils.castView(view, R.id.codeRlyt, "field 'codeRlyt'", RelativeLayout.class);
    codeRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
  }

  /**
   * Nulls all seven fields on the activity and detaches the three listeners. target is cleared
   * first, so a second call fails the check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivatingAccountChangeMobilAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerification = null;
    target.activate_account_btn = null;
    target.activate_account_mobile = null;
    target.activate_account_mobile_line = null;
    target.activate_account_mobile_vcode = null;
    target.codeRlyt = null;
    target.codeTv = null;

    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    activateAccountBtnView.setOnClickListener(null);
    activateAccountBtnView = null;
    codeRlytView.setOnClickListener(null);
    codeRlytView = null;
  }
}
