/*
 * Binds the LoginAty views and routes their clicks. The constructor resolves each required id in
 * the source tree and assigns it to the activity's fields. Eleven views also get debounced
 * listeners that all call the same target.onClick, so the activity must branch on the clicked
 * view's id. The listener-bearing views are also kept in fields of this binding, because unbind
 * clears the activity's fields first and then still needs those views to detach the listeners.
 * After one unbind the binding is spent, and a second call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;

public class LoginAty_ViewBinding implements Unbinder {
  private LoginAty target;

  /**
   * This and the following ten View fields exist only so unbind can remove listeners; each is set
   * once in the constructor.
   */
  private View imgPsdStateView;

  private View backLoginView;

  private View verificationBtnNextView;

  private View pwdBtnNextView;

  private View forgetPasswordView;

  private View telImgView;

  private View accountView;

  private View getVerificationCodeView;

  private View chooseCheckBoxView;

  private View sendVoiceVcodeView;

  private View telCodeAreaView;

  @UiThread
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a ClearableEditText throws at bind time, with the quoted
    // field name in the message.
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.login_tel_et, "field 'mTelEt'", ClearableEditText.class);
    target.mVerificationEt = Utils.findRequiredViewAsType(source, R.id.login_verification_et, "field 'mVerificationEt'", ClearableEditText.class);
    // One lookup feeds both the typed field and the listener registration, so the activity field
    // and the click source are the same view object.
    view = Utils.findRequiredView(source, R.id.person_vertification_pwd_state_img, "field 'img_psd_state' and method 'onClick'");
    target.img_psd_state = Utils.castView(view, R.id.person_vertification_pwd_state_img, "field 'img_psd_state'", ImageView.class);
    imgPsdStateView = view;
    // The debounced listener swallows rapid repeat taps, so a double tap on a next or code button
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_login_back_btn, "field 'personcenter_back_login' and method 'onClick'");
    target.personcenter_back_login = Utils.castView(view, R.id.person_login_back_btn, "field 'personcenter_back_login'", ImageButton.class);
    backLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_next_btn, "field 'verification_btn_next' and method 'onClick'");
    target.verification_btn_next = Utils.castView(view, R.id.verification_next_btn, "field 'verification_btn_next'", TextView.class);
    verificationBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_next_btn, "field 'pwd_btn_next' and method 'onClick'");
    target.pwd_btn_next = Utils.castView(view, R.id.pwd_next_btn, "field 'pwd_btn_next'", TextView.class);
    pwdBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_find_tv, "field 'forget_password' and method 'onClick'");
    target.forget_password = Utils.castView(view, R.id.account_find_tv, "field 'forget_password'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgPersonLogo = Utils.findRequiredViewAsType(source, R.id.img_person_logo, "field 'imgPersonLogo'", RelativeLayout.class);
    // Stored in the activity under the name telImgview while the layout id is country_delete_iv;
    // any id-based branch in onClick must test this id.
    view = Utils.findRequiredView(source, R.id.country_delete_iv, "field 'telImgview' and method 'onClick'");
    target.telImgview = Utils.castView(view, R.id.country_delete_iv, "field 'telImgview'", ImageView.class);
    telImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pwdImg = Utils.findRequiredViewAsType(source, R.id.img_pwd, "field 'pwdImg'", ImageView.class);
    target.lLyt_person_account = Utils.findRequiredViewAsType(source, R.id.lLyt_person_account, "field 'lLyt_person_account'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_account_bindmobile, "field 'account_tv' and method 'onClick'");
    target.account_tv = Utils.castView(view, R.id.txt_account_bindmobile, "field 'account_tv'", TextView.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginlLyt = Utils.findRequiredViewAsType(source, R.id.loginlLyt, "field 'loginlLyt'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'titleTv'", TextView.class);
    target.loginRadioGroup = Utils.findRequiredViewAsType(source, R.id.login_radioGroup, "field 'loginRadioGroup'", RadioGroup.class);
    target.verificationRadioBtn = Utils.findRequiredViewAsType(source, R.id.verification_login_radio, "field 'verificationRadioBtn'", RadioButton.class);
    target.pwdRadioBtn = Utils.findRequiredViewAsType(source, R.id.pwd_login_radio, "field 'pwdRadioBtn'", RadioButton.class);
    target.verificationTelEt = Utils.findRequiredViewAsType(source, R.id.verification_login_tel_et, "field 'verificationTelEt'", ClearableEditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_login_code_et, "field 'verificationCodeEt'", ClearableEditText.class);
    // The code-request text is both a field, so its label can change, and a click target.
    view = Utils.findRequiredView(source, R.id.verification_code_tip, "field 'getVerificationCodeTv' and method 'onClick'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.verification_code_tip, "field 'getVerificationCodeTv'", TextView.class);
    getVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.verificationLoginLayout = Utils.findRequiredViewAsType(source, R.id.verification_login_layout, "field 'verificationLoginLayout'", LinearLayout.class);
    target.pwdLoginLayout = Utils.findRequiredViewAsType(source, R.id.pwd_login_layout, "field 'pwdLoginLayout'", LinearLayout.class);
    // A CheckBox toggles its checked state before calling its click listener, so onClick sees the
    // new state.
    view = Utils.findRequiredView(source, R.id.person_procotol_cb, "field 'chooseCheckBox' and method 'onClick'");
    target.chooseCheckBox = Utils.castView(view, R.id.person_procotol_cb, "field 'chooseCheckBox'", CheckBox.class);
    chooseCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.jinkuTv = Utils.findRequiredViewAsType(source, R.id.forget_jinku, "field 'jinkuTv'", TextView.class);
    target.telCodeTv = Utils.findRequiredViewAsType(source, R.id.tel_code, "field 'telCodeTv'", TextView.class);
    target.newRegImg = Utils.findRequiredViewAsType(source, R.id.new_reg_img, "field 'newRegImg'", ImageView.class);
    // A second code-request view, separate from the one above, with its own listener and field.
    view = Utils.findRequiredView(source, R.id.verification_code_voice_tip, "field 'sendVoiceVcodeTv' and method 'onClick'");
    target.sendVoiceVcodeTv = Utils.castView(view, R.id.verification_code_voice_tip, "field 'sendVoiceVcodeTv'", TextView.class);
    sendVoiceVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only to the method, with no activity field, so telCodeAreaView is the sole handle for
    // detaching it later.
    view = Utils.findRequiredView(source, R.id.country_code_layout, "method 'onClick'");
    telCodeAreaView = view;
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
    LoginAty target = this.target;
    // Throws if bindings were already cleared; the null assignment below makes every repeated call
    // land here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases all twenty-seven view references held by the activity; any code reading them after
    // unbind sees null.
    target.mTelEt = null;
    target.mVerificationEt = null;
    target.img_psd_state = null;
    target.personcenter_back_login = null;
    target.verification_btn_next = null;
    target.pwd_btn_next = null;
    target.forget_password = null;
    target.imgPersonLogo = null;
    target.telImgview = null;
    target.pwdImg = null;
    target.lLyt_person_account = null;
    target.account_tv = null;
    target.loginlLyt = null;
    target.titleTv = null;
    target.loginRadioGroup = null;
    target.verificationRadioBtn = null;
    target.pwdRadioBtn = null;
    target.verificationTelEt = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.verificationLoginLayout = null;
    target.pwdLoginLayout = null;
    target.chooseCheckBox = null;
    target.jinkuTv = null;
    target.telCodeTv = null;
    target.newRegImg = null;
    target.sendVoiceVcodeTv = null;

    // Each listener captures target, so detaching all eleven removes the views' references back to
    // the activity.
    imgPsdStateView.setOnClickListener(null);
    imgPsdStateView = null;
    backLoginView.setOnClickListener(null);
    backLoginView = null;
    verificationBtnNextView.setOnClickListener(null);
    verificationBtnNextView = null;
    pwdBtnNextView.setOnClickListener(null);
    pwdBtnNextView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    telImgView.setOnClickListener(null);
    telImgView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    chooseCheckBoxView.setOnClickListener(null);
    chooseCheckBoxView = null;
    sendVoiceVcodeView.setOnClickListener(null);
    sendVoiceVcodeView = null;
    telCodeAreaView.setOnClickListener(null);
    telCodeAreaView = null;
  }
}
