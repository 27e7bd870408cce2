/*
 * Binds the email password-recovery screen's layout views into fields of PasswordFindByEmailAty
 * and sends clicks on eight views to its single onClick method. The constructor must run after the
 * layout is inflated. It looks up each id under source and fails at once if an id is missing or
 * its view has the wrong type. Each clickable view is also kept in a private field here so that
 * unbind can later detach its listener. unbind undoes the work: it nulls every field it set on the
 * target, then clears the listeners, and it may be called only once.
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

/**邮箱找回密码*/
public class PasswordFindByEmailAty_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the binding as already cleared, and unbind
   * checks for that first.
   */
  private PasswordFindByEmailAty target;

  /**
   * Each clickable view has a private copy so unbind can call setOnClickListener(null) on it after
   * the target's own fields are nulled. ivBackView and bottomCloseView are the only handles on
   * their views, because the target has no field for them.
   */
  private View getVerificationView;

  private View nextView;

  private View backLoginCenterView;

  private View backLoginLeftView;

  private View findPwdByEmailView;

  private View finishView;

  private View ivBackView;

  private View bottomCloseView;

  /**
   * Must run on the main thread once source holds the inflated layout. The first missing id throws
   * IllegalStateException quoting the field or method string given, so the screen fails when it is
   * created rather than on first use.
   */
  @UiThread
  public PasswordFindByEmailAty_ViewBinding(final PasswordFindByEmailAty target, View source) {
    this.target = target;

    // A reused scratch variable: each clickable view is found once, then cast into the target
    // field, saved privately and given a listener.
    View view;
    // findRequiredViewAsType does the lookup and a checked cast together, so a view of another
    // class under this id throws instead of producing a wrongly typed field.
    target.findpwdFinishRLyt = Utils.findRequiredViewAsType(source, R.id.findpwd_finish_rlyt, "field 'findpwdFinishRLyt'", RelativeLayout.class);
    target.topStep1ImgTv = Utils.findRequiredViewAsType(source, R.id.step1_img_tv, "field 'topStep1ImgTv'", TextView.class);
    target.topStep2ImgTv = Utils.findRequiredViewAsType(source, R.id.step2_img_tv, "field 'topStep2ImgTv'", TextView.class);
    // Ids here mix naming styles (topStep3ImgTv and topLine2 beside step1_img_tv), so the layout
    // must keep each exact id listed; renaming one breaks binding at startup.
    target.topStep3ImgTv = Utils.findRequiredViewAsType(source, R.id.topStep3ImgTv, "field 'topStep3ImgTv'", TextView.class);
    target.topStep1Tv = Utils.findRequiredViewAsType(source, R.id.step1_tv, "field 'topStep1Tv'", TextView.class);
    target.topStep2Tv = Utils.findRequiredViewAsType(source, R.id.step2_tv, "field 'topStep2Tv'", TextView.class);
    target.topStep3Tv = Utils.findRequiredViewAsType(source, R.id.step3_tv, "field 'topStep3Tv'", TextView.class);
    target.topLine1Tv = Utils.findRequiredViewAsType(source, R.id.top_line1_tv, "field 'topLine1Tv'", TextView.class);
    target.topLine2Tv = Utils.findRequiredViewAsType(source, R.id.topLine2, "field 'topLine2Tv'", TextView.class);
    target.topLine3Tv = Utils.findRequiredViewAsType(source, R.id.topLine3, "field 'topLine3Tv'", TextView.class);
    target.topLine4Tv = Utils.findRequiredViewAsType(source, R.id.top_line4_tv, "field 'topLine4Tv'", TextView.class);
    target.tip1LLyt = Utils.findRequiredViewAsType(source, R.id.tip1_llyt, "field 'tip1LLyt'", LinearLayout.class);
    target.tip2LLyt = Utils.findRequiredViewAsType(source, R.id.tip2_llyt, "field 'tip2LLyt'", LinearLayout.class);
    target.tip3LLyt = Utils.findRequiredViewAsType(source, R.id.tip3_llyt, "field 'tip3LLyt'", LinearLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    // The description names both the field and onClick, so an error for this id lists every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.getVerificationTv, "field 'getVerificationTv' and method 'onClick'");
    target.getVerificationTv = Utils.castView(view, R.id.getVerificationTv, "field 'getVerificationTv'", TextView.class);
    getVerificationView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread runs, so a fast double tap reaches onClick once. Every clickable view passes the
    // clicked view p0, which lets the one handler branch on which view was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // This screen's next button has the id nextBtn.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLoginCenterTv, "field 'backLoginCenterTv' and method 'onClick'");
    target.backLoginCenterTv = Utils.castView(view, R.id.backLoginCenterTv, "field 'backLoginCenterTv'", TextView.class);
    backLoginCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLoginLeftTv, "field 'backLoginLeftTv' and method 'onClick'");
    target.backLoginLeftTv = Utils.castView(view, R.id.backLoginLeftTv, "field 'backLoginLeftTv'", TextView.class);
    backLoginLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findPwdByEmailTv, "field 'findPwdByEmailTv' and method 'onClick'");
    target.findPwdByEmailTv = Utils.castView(view, R.id.findPwdByEmailTv, "field 'findPwdByEmailTv'", TextView.class);
    findPwdByEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailShowLLyt = Utils.findRequiredViewAsType(source, R.id.email_show_llyt, "field 'emailShowLLyt'", LinearLayout.class);
    // The field finshTv is bound to the view finshTv.
    target.finshTv = Utils.findRequiredViewAsType(source, R.id.finshTv, "field 'finshTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordSureEt = Utils.findRequiredViewAsType(source, R.id.password_sure_et, "field 'passwordSureEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = Utils.castView(view, R.id.finishBtn, "field 'finishBtn'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.codeImageView, "field 'codeImageView'", ImageView.class);
    target.codeLineTv = Utils.findRequiredViewAsType(source, R.id.code_line_textView, "field 'codeLineTv'", TextView.class);
    target.emailLineTv = Utils.findRequiredViewAsType(source, R.id.email_line_textView, "field 'emailLineTv'", TextView.class);
    target.setpwdImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_imageView, "field 'setpwdImageView'", ImageView.class);
    target.setpwdSureImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_imageView, "field 'setpwdSureImageView'", ImageView.class);
    target.setPwdLineTv = Utils.findRequiredViewAsType(source, R.id.setPwdLineTv, "field 'setPwdLineTv'", TextView.class);
    target.setpwdSureLineTv = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_line_tv, "field 'setpwdSureLineTv'", TextView.class);
    // titleBackBtn is bound for its click only; no target field receives it, so ivBackView is its
    // sole reference.
    view = Utils.findRequiredView(source, R.id.titleBackBtn, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_login, "method 'onClick'");
    bottomCloseView = view;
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
    PasswordFindByEmailAty target = this.target;
    // A second call to unbind throws here because the first call nulled target; nothing below runs
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the clearing below, so even if a later step fails, the binding stays
    // marked as cleared.
    this.target = null;

    // Dropping the target's view references lets the view tree be freed while the activity object
    // lives on; after this point the activity must not use these fields.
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
    target.tip1LLyt = null;
    target.tip2LLyt = null;
    target.tip3LLyt = null;
    target.emailEt = null;
    target.getVerificationTv = null;
    target.codeEt = null;
    target.nextBtn = null;
    target.backLoginCenterTv = null;
    target.backLoginLeftTv = null;
    target.findPwdByEmailTv = null;
    target.emailShowLLyt = null;
    target.finshTv = null;
    target.passwordEt = null;
    target.passwordSureEt = null;
    target.finishBtn = null;
    target.codeImageView = null;
    target.codeLineTv = null;
    target.emailLineTv = null;
    target.setpwdImageView = null;
    target.setpwdSureImageView = null;
    target.setPwdLineTv = null;
    target.setpwdSureLineTv = null;

    // Listeners are detached so that a late click cannot call onClick on a target whose fields are
    // now null.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backLoginCenterView.setOnClickListener(null);
    backLoginCenterView = null;
    backLoginLeftView.setOnClickListener(null);
    backLoginLeftView = null;
    findPwdByEmailView.setOnClickListener(null);
    findPwdByEmailView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    bottomCloseView.setOnClickListener(null);
    bottomCloseView = null;
  }
}
