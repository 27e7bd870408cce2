/*
 * Attaches the verification page's five views to the activity's fields and sends taps on the
 * get-code and voice-code views to its onClick. unbind clears them and may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.CodeTextView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationCodeView;

public class LoginVerifyAty_ViewBinding implements Unbinder {
  private LoginVerifyAty target;

  /**
   * Held separately so unbind can detach its listener after the activity's field is nulled.
   */
  private View viewGetVertifyCodeTv;

  private View viewSendVoiceVcodeTv;

  @UiThread
  public LoginVerifyAty_ViewBinding(final LoginVerifyAty target, View source) {
    this.target = target;

    View view;
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.ver_cd_code, "field 'codeView'", VerificationCodeView.class);
    target.errorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'errorTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_vertify_code_tv, "field 'getVertifyCodeTv' and method 'onClick'");
    // castView checks that the found view is a CodeTextView and fails, naming the field, if it is
    // not.
    target.getVertifyCodeTv = Utils.castView(view, R.id.get_vertify_code_tv, "field 'getVertifyCodeTv'", CodeTextView.class);
    viewGetVertifyCodeTv = view;
    // Debounced: a second tap that comes too soon is dropped. The tapped view goes to onClick so
    // it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_voice_vcode_tv, "field 'sendVoiceVcodeTv' and method 'onClick'");
    target.sendVoiceVcodeTv = Utils.castView(view, R.id.send_voice_vcode_tv, "field 'sendVoiceVcodeTv'", TextView.class);
    viewSendVoiceVcodeTv = view;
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
    LoginVerifyAty target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileTv = null;
    target.codeView = null;
    target.errorTipTv = null;
    target.getVertifyCodeTv = null;
    target.sendVoiceVcodeTv = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewGetVertifyCodeTv.setOnClickListener(null);
    viewGetVertifyCodeTv = null;
    viewSendVoiceVcodeTv.setOnClickListener(null);
    viewSendVoiceVcodeTv = null;
  }
}
