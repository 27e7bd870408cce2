/*
 * Connects AccountFindTypeAty to its layout. The constructor looks up each view by id, stores it
 * in the matching activity field, and routes clicks on the three action views to the activity's
 * onClick. It keeps its own references to those three views so that unbind can detach their
 * listeners after it clears the activity fields.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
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

public class AccountFindTypeAty_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks this binding as already released.
   */
  private AccountFindTypeAty target;

  /**
   * Held only so unbind can remove the click listeners, since it nulls the activity fields first.
   */
  private View verificationView;
  private View callView;
  private View nextView;

  @UiThread
  public AccountFindTypeAty_ViewBinding(final AccountFindTypeAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.radioAccountFindUname = Utils.findRequiredViewAsType(source, R.id.radioButton_account_find_uname, "field 'radioAccountFindUname'", RadioButton.class);
    target.radioAccountFindMobil = Utils.findRequiredViewAsType(source, R.id.radioButton_account_find_mobil, "field 'radioAccountFindMobil'", RadioButton.class);
    target.etAccountFindUname = Utils.findRequiredViewAsType(source, R.id.et_account_find_uname, "field 'etAccountFindUname'", EditText.class);
    target.et_account_find_mobil_vcode = Utils.findRequiredViewAsType(source, R.id.et_account_find_mobil_vcode, "field 'et_account_find_mobil_vcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.getVerification, "field 'getVerification'", TextView.class);
    verificationView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous click has
    // finished being handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.accountFindMobilRel = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_rel, "field 'accountFindMobilRel'", RelativeLayout.class);
    target.accountFindMobilLine = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_line, "field 'accountFindMobilLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_find_mobil_call, "field 'accountFindMobilCall' and method 'onClick'");
    target.accountFindMobilCall = Utils.castView(view, R.id.account_find_mobil_call, "field 'accountFindMobilCall'", TextView.class);
    callView = view;
    // All three views feed the same onClick, whose switch on the view id tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_find_next, "field 'accountFindNext' and method 'onClick'");
    target.accountFindNext = Utils.castView(view, R.id.account_find_next, "field 'accountFindNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.videoAudioTitle = Utils.findRequiredViewAsType(source, R.id.rl_video_audio_title, "field 'videoAudioTitle'", LinearLayout.class);
    target.radioAccountFind = Utils.findRequiredViewAsType(source, R.id.radio_account_find, "field 'radioAccountFind'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFindTypeAty target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity must not touch these fields, because they are null.
    target.radioAccountFindUname = null;
    target.radioAccountFindMobil = null;
    target.etAccountFindUname = null;
    target.et_account_find_mobil_vcode = null;
    target.getVerification = null;
    target.accountFindMobilRel = null;
    target.accountFindMobilLine = null;
    target.accountFindMobilCall = null;
    target.accountFindNext = null;
    target.videoAudioTitle = null;
    target.radioAccountFind = null;

    // The listeners capture target, so they are removed to stop further calls into its onClick.
    verificationView.setOnClickListener(null);
    verificationView = null;
    callView.setOnClickListener(null);
    callView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
