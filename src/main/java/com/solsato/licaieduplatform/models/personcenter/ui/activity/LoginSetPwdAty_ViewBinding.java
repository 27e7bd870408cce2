/*
 * Wires the password-setting screen's views into the activity's fields and routes taps on three of
 * them to its onClick. The constructor must run once the layout exists, because each required
 * lookup fails if its id is absent from source. unbind reverses every step and may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class LoginSetPwdAty_ViewBinding implements Unbinder {
  private LoginSetPwdAty target;

  /**
   * Kept apart from the target's fields so that unbind can still detach the listener after those
   * fields are nulled; the other two view fields work the same way.
   */
  private View viewPwdSureTv;

  private View viewOldPwdStateImg;

  private View viewNewPwdStateImg;

  @UiThread
  public LoginSetPwdAty_ViewBinding(final LoginSetPwdAty target, View source) {
    this.target = target;

    View view;
    target.oldPasswordPerson = Utils.findRequiredViewAsType(source, R.id.old_password_person, "field 'oldPasswordPerson'", EditText.class);
    target.newPasswordPerson = Utils.findRequiredViewAsType(source, R.id.new_password_person, "field 'newPasswordPerson'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_sure_tv, "field 'pwdSureTv' and method 'onClick'");
    target.pwdSureTv = Utils.castView(view, R.id.pwd_sure_tv, "field 'pwdSureTv'", TextView.class);
    viewPwdSureTv = view;
    // Debounced listener: a second tap that comes too soon is dropped. The tapped view is passed
    // to onClick so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.psdTipTv = Utils.findRequiredViewAsType(source, R.id.psd_tip_tv, "field 'psdTipTv'", TextView.class);
    // The old-password state image is clickable too; all three clickable views share the single
    // onClick handler.
    view = Utils.findRequiredView(source, R.id.old_pwd_state_img, "field 'oldPwdStateImg' and method 'onClick'");
    target.oldPwdStateImg = Utils.castView(view, R.id.old_pwd_state_img, "field 'oldPwdStateImg'", ImageView.class);
    viewOldPwdStateImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_pwd_state_img, "field 'newPwdStateImg' and method 'onClick'");
    target.newPwdStateImg = Utils.castView(view, R.id.new_pwd_state_img, "field 'newPwdStateImg'", ImageView.class);
    viewNewPwdStateImg = view;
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
    LoginSetPwdAty target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordPerson = null;
    target.newPasswordPerson = null;
    target.pwdSureTv = null;
    target.psdTipTv = null;
    target.oldPwdStateImg = null;
    target.newPwdStateImg = null;

    // Removing the listeners drops their captured reference to the activity.
    viewPwdSureTv.setOnClickListener(null);
    viewPwdSureTv = null;
    viewOldPwdStateImg.setOnClickListener(null);
    viewOldPwdStateImg = null;
    viewNewPwdStateImg.setOnClickListener(null);
    viewNewPwdStateImg = null;
  }
}
