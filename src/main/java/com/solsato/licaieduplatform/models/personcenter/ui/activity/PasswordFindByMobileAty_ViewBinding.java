/*
 * Connects the mobile-number password-recovery layout to PasswordFindByMobileAty. The constructor
 * looks up 35 views by id, stores them in the activity's fields and sends clicks on nine views to
 * the activity's one onClick(View). The clickable views are also held privately so their listeners
 * can be removed. unbind, allowed only once, nulls the activity fields first and then detaches
 * each listener, leaving neither side holding the other.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

/**手机找回密码*/
public class PasswordFindByMobileAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private PasswordFindByMobileAty target;

  /**
   * Kept so unbind can detach each listener. ivBackView, bottomCloseView and bottomClose2View have
   * no matching target field, so these private fields are their only references.
   */
  private View getVerificationView;

  private View nextView;

  private View finishView;

  private View backLoginCenterView;

  private View backLoginLeftView;

  private View findPwdByEmailView;

  private View ivBackView;

  private View bottomCloseView;

  private View bottomClose2View;

  /**
   * Must be called on the main thread with source already holding the inflated layout. Any id
   * absent from it throws IllegalStateException whose message quotes the description string, so
   * binding fails as soon as the layout and this class disagree.
   */
  @UiThread
  public PasswordFindByMobileAty_ViewBinding(final PasswordFindByMobileAty target, View source) {
    this.target = target;

    View view;
    target.findpwdFinishRLyt = Utils.findRequiredViewAsType(source, R.id.findpwd_finish_rlyt, "field 'findpwdFinishRLyt'", RelativeLayout.class);
    target.topStep1ImgTv = Utils.findRequiredViewAsType(source, R.id.step1_img_tv, "field 'topStep1ImgTv'", TextView.class);
    target.topStep2ImgTv = Utils.findRequiredViewAsType(source, R.id.step2_img_tv, "field 'topStep2ImgTv'", TextView.class);
    // Several ids differ from the email screen's for the same field names (step3_img_tv,
    // top_step_3_tv, top_line_1_tv), so this class only matches a layout that defines exactly
    // these ids.
    target.topStep3ImgTv = Utils.findRequiredViewAsType(source, R.id.step3_img_tv, "field 'topStep3ImgTv'", TextView.class);
    target.topStep1Tv = Utils.findRequiredViewAsType(source, R.id.step1_tv, "field 'topStep1Tv'", TextView.class);
    target.topStep2Tv = Utils.findRequiredViewAsType(source, R.id.step2_tv, "field 'topStep2Tv'", TextView.class);
    target.topStep3Tv = Utils.findRequiredViewAsType(source, R.id.top_step_3_tv, "field 'topStep3Tv'", TextView.class);
    target.topLine1Tv = Utils.findRequiredViewAsType(source, R.id.top_line_1_tv, "field 'topLine1Tv'", TextView.class);
    target.topLine2Tv = Utils.findRequiredViewAsType(source, R.id.top_line2_tv, "field 'topLine2Tv'", TextView.class);
    target.topLine3Tv = Utils.findRequiredViewAsType(source, R.id.top_line3_tv, "field 'topLine3Tv'", TextView.class);
    target.topLine4Tv = Utils.findRequiredViewAsType(source, R.id.top_line4_tv, "field 'topLine4Tv'", TextView.class);
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.tel_et, "field 'mTelEt'", EditText.class);
    // The verification trigger is bound under the field name getVerificationBtn but cast to
    // TextView. castView throws at bind time if the view under tv_get_verification is not
    // assignable to TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'getVerificationBtn' and method 'onClick'");
    target.getVerificationBtn = Utils.castView(view, R.id.tv_get_verification, "field 'getVerificationBtn'", TextView.class);
    getVerificationView = view;
    // The debouncing listener drops repeat clicks until its posted re-enable runs on the main
    // thread. The handler receives the clicked view p0 and must branch on it, because every
    // clickable view here calls the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // verificationEt and errorTv are plain fields with no listener; only views bound with "method
    // 'onClick'" get one.
    target.verificationEt = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verificationEt'", EditText.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.errorTv, "field 'errorTv'", TextView.class);
    // The next button here uses btn_next, not the email screen's nextBtn.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tip1LLyt = Utils.findRequiredViewAsType(source, R.id.tip1_llyt, "field 'tip1LLyt'", LinearLayout.class);
    target.tip2LLyt = Utils.findRequiredViewAsType(source, R.id.tip2_llyt, "field 'tip2LLyt'", LinearLayout.class);
    target.tip3LLyt = Utils.findRequiredViewAsType(source, R.id.tip3_llyt, "field 'tip3LLyt'", LinearLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordSureEt = Utils.findRequiredViewAsType(source, R.id.password_sure_et, "field 'passwordSureEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = Utils.castView(view, R.id.btn_finish, "field 'finishBtn'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // finshTv comes from child1_tv, and codeTv below comes from setpwd_sure_hint_tv. When editing
    // the layout, follow these ids rather than the field names.
    target.finshTv = Utils.findRequiredViewAsType(source, R.id.child1_tv, "field 'finshTv'", TextView.class);
    target.mobileImageView = Utils.findRequiredViewAsType(source, R.id.mobile_num_imageView, "field 'mobileImageView'", ImageView.class);
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'codeImageView'", ImageView.class);
    target.mobileLineTextView = Utils.findRequiredViewAsType(source, R.id.mobile_num_line_textView, "field 'mobileLineTextView'", TextView.class);
    target.codeLineTextView = Utils.findRequiredViewAsType(source, R.id.bottomLine_verification, "field 'codeLineTextView'", TextView.class);
    target.setpwdImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_imageView, "field 'setpwdImageView'", ImageView.class);
    target.setpwdSureImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_iv, "field 'setpwdSureImageView'", ImageView.class);
    target.setPwdLineTv = Utils.findRequiredViewAsType(source, R.id.setpwd_line_tv, "field 'setPwdLineTv'", TextView.class);
    target.setpwdSureLineTv = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_line_tv, "field 'setpwdSureLineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_backlogin_center, "field 'backLoginCenterTv' and method 'onClick'");
    target.backLoginCenterTv = Utils.castView(view, R.id.tv_backlogin_center, "field 'backLoginCenterTv'", TextView.class);
    backLoginCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backlogin_left, "field 'backLoginLeftTv' and method 'onClick'");
    target.backLoginLeftTv = Utils.castView(view, R.id.tv_backlogin_left, "field 'backLoginLeftTv'", TextView.class);
    backLoginLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findpwd_byemail, "field 'findPwdByEmailTv' and method 'onClick'");
    target.findPwdByEmailTv = Utils.castView(view, R.id.tv_findpwd_byemail, "field 'findPwdByEmailTv'", TextView.class);
    findPwdByEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // codeTv is a required field too, so removing setpwd_sure_hint_tv from the layout throws even
    // though nothing here reads its text.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_hint_tv, "field 'codeTv'", TextView.class);
    // Three views, top_title_back, tv_backlogin_center_forgetpwd and code_area_tv, are bound only
    // for clicks. A missing one still throws, because findRequiredView is used for them as well.
    view = Utils.findRequiredView(source, R.id.top_title_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backlogin_center_forgetpwd, "method 'onClick'");
    bottomCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_area_tv, "method 'onClick'");
    bottomClose2View = view;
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
    PasswordFindByMobileAty target = this.target;
    // target becomes null on the first call, so a second unbind throws here before anything is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the rest runs, so the binding counts as cleared even if a later step
    // throws.
    this.target = null;

    // Nulling these 35 fields releases the activity's hold on the view tree; reading any of them
    // after unbind yields null.
    target.findpwdFinishRLyt = null;
    target.topStep1ImgTv = null;
    target.topStep2ImgTv = null;
    target.topStep3ImgTv = null;
    target.topStep1Tv = null;
    target.topStep2Tv = null;
    target.topStep3Tv = null;
    target.topLine1Tv = null;
    target.topLine2Tv = null;
    target.topLine3Tv = null;
    target.topLine4Tv = null;
    target.mTelEt = null;
    target.getVerificationBtn = null;
    target.verificationEt = null;
    target.errorTv = null;
    target.nextBtn = null;
    target.tip1LLyt = null;
    target.tip2LLyt = null;
    target.tip3LLyt = null;
    target.passwordEt = null;
    target.passwordSureEt = null;
    target.finishBtn = null;
    target.finshTv = null;
    target.mobileImageView = null;
    target.codeImageView = null;
    target.mobileLineTextView = null;
    target.codeLineTextView = null;
    target.setpwdImageView = null;
    target.setpwdSureImageView = null;
    target.setPwdLineTv = null;
    target.setpwdSureLineTv = null;
    target.backLoginCenterTv = null;
    target.backLoginLeftTv = null;
    target.findPwdByEmailTv = null;
    target.codeTv = null;

    // Listeners come off after the fields are nulled, so a click still queued cannot be dispatched
    // to onClick once this completes.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    backLoginCenterView.setOnClickListener(null);
    backLoginCenterView = null;
    backLoginLeftView.setOnClickListener(null);
    backLoginLeftView = null;
    findPwdByEmailView.setOnClickListener(null);
    findPwdByEmailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    bottomCloseView.setOnClickListener(null);
    bottomCloseView = null;
    // Each private view field is nulled right after its listener is detached, so this binding no
    // longer holds any view either.
    bottomClose2View.setOnClickListener(null);
    bottomClose2View = null;
  }
}
