/*
 * Wires RegistrationPhoneAty to its layout. The constructor looks up each required view under
 * source and assigns it to the activity's field; for the six clickable views it also installs a
 * debouncing listener that forwards to target.onClick. It keeps its own references to those six
 * views so unbind can detach their listeners after clearing every field. unbind may run once; a
 * second call throws because target is already null.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RegistrationPhoneAty_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which also uses it as the already-cleared flag.
   */
  private RegistrationPhoneAty target;

  /**
   * Holds the btn_next view so unbind can remove its click listener after the activity field is
   * nulled.
   */
  private View view2131296641;

  /**
   * Holds the mGetVerificationTv view for the same listener removal.
   */
  private View view2131299558;

  /**
   * Holds the personcenter_back_login view for listener removal.
   */
  private View view2131298585;

  /**
   * Holds the chooseCheckBox view for listener removal.
   */
  private View view2131298576;

  /**
   * Holds the loginTv view for listener removal.
   */
  private View view2131298851;

  /**
   * Holds the psdStateImg view for listener removal.
   */
  private View view2131297707;

  /**
   * Meant for the UI thread. Each description string names the field and the method, and it
   * appears in the error raised when a view is missing or has the wrong type.
   */
  @UiThread
  public RegistrationPhoneAty_ViewBinding(final RegistrationPhoneAty target, View source) {
    this.target = target;

    View view;
    target.registerlLyt = Utils.findRequiredViewAsType(source, R.id.registerlLyt, "field 'registerlLyt'", LinearLayout.class);
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.mTelEt, "field 'mTelEt'", EditText.class);
    // Clickable views are fetched as a plain View first, so the same object can be cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131296641 = view;
    // Debounces rapid repeat taps before forwarding. Every clickable view shares the activity's
    // single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mGetVerificationTv, "field 'mGetVerificationTv' and method 'onClick'");
    target.mGetVerificationTv = Utils.castView(view, R.id.mGetVerificationTv, "field 'mGetVerificationTv'", TextView.class);
    view2131299558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVerificationEt = Utils.findRequiredViewAsType(source, R.id.mVerificationEt, "field 'mVerificationEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personcenter_back_login, "field 'personcenter_back_login' and method 'onClick'");
    target.personcenter_back_login = Utils.castView(view, R.id.personcenter_back_login, "field 'personcenter_back_login'", ImageButton.class);
    view2131298585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseCheckBox, "field 'chooseCheckBox' and method 'onClick'");
    target.chooseCheckBox = Utils.castView(view, R.id.chooseCheckBox, "field 'chooseCheckBox'", CheckBox.class);
    view2131298576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jinkuTv = Utils.findRequiredViewAsType(source, R.id.jinkuTv, "field 'jinkuTv'", TextView.class);
    target.telImg = Utils.findRequiredViewAsType(source, R.id.telImg, "field 'telImg'", ImageView.class);
    target.verificationImg = Utils.findRequiredViewAsType(source, R.id.verificationImg, "field 'verificationImg'", ImageView.class);
    target.telLineTv = Utils.findRequiredViewAsType(source, R.id.telLineTv, "field 'telLineTv'", TextView.class);
    target.getverificationLineTv = Utils.findRequiredViewAsType(source, R.id.getverificationLineTv, "field 'getverificationLineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.psdStateImg, "field 'psdStateImg' and method 'onClick'");
    target.psdStateImg = Utils.castView(view, R.id.psdStateImg, "field 'psdStateImg'", ImageView.class);
    view2131297707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.mPwdEt, "field 'mPwdEt'", EditText.class);
    target.nicknamePwdImg = Utils.findRequiredViewAsType(source, R.id.nicknamePwdImg, "field 'nicknamePwdImg'", ImageView.class);
    target.nicknamePwdLineTv = Utils.findRequiredViewAsType(source, R.id.nicknamePwdLineTv, "field 'nicknamePwdLineTv'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    view2131298851 = view;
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
    RegistrationPhoneAty target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields first, then detaches the six listeners so no view keeps reaching the
    // activity.
    target.registerlLyt = null;
    target.mTelEt = null;
    target.btn_next = null;
    target.mGetVerificationTv = null;
    target.mVerificationEt = null;
    target.personcenter_back_login = null;
    target.chooseCheckBox = null;
    target.jinkuTv = null;
    target.telImg = null;
    target.verificationImg = null;
    target.telLineTv = null;
    target.getverificationLineTv = null;
    target.psdStateImg = null;
    target.mPwdEt = null;
    target.nicknamePwdImg = null;
    target.nicknamePwdLineTv = null;
    target.topTitle = null;
    target.loginTv = null;

    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131299558.setOnClickListener(null);
    view2131299558 = null;
    view2131298585.setOnClickListener(null);
    view2131298585 = null;
    view2131298576.setOnClickListener(null);
    view2131298576 = null;
    view2131297707.setOnClickListener(null);
    view2131297707 = null;
    view2131298851.setOnClickListener(null);
    view2131298851 = null;
  }
}
