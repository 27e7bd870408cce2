/*
 * Connects the activity's view fields to the views in a given root and sends clicks on three of
 * them to the activity's onClick. unbind clears those fields and listeners, and it may run only
 * once.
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

public class LoginModifyPwdAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private LoginModifyPwdAty target;

  /**
   * These three clickable views are kept so unbind can remove their listeners.
   */
  private View timecountdownView;

  private View btnNextView;

  private View sendVoiceVcodeView;

  @UiThread
  public LoginModifyPwdAty_ViewBinding(final LoginModifyPwdAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, so a layout missing any of these ids fails at bind time.
    target.psdTipTv = Utils.findRequiredViewAsType(source, R.id.psd_tip_tv, "field 'psdTipTv'", TextView.class);
    target.psdSubTv = Utils.findRequiredViewAsType(source, R.id.psd_sub_tv, "field 'psdSubTv'", TextView.class);
    target.vcodeTv = Utils.findRequiredViewAsType(source, R.id.vcode_tv, "field 'vcodeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timecountdown_tv, "field 'timecountdownTv' and method 'onClick'");
    target.timecountdownTv = Utils.castView(view, R.id.timecountdown_tv, "field 'timecountdownTv'", TextView.class);
    timecountdownView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one has been
    // handled, then forwards the click to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_tv, "field 'btnNextTv' and method 'onClick'");
    target.btnNextTv = Utils.castView(view, R.id.btn_next_tv, "field 'btnNextTv'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.codeNumEt = Utils.findRequiredViewAsType(source, R.id.code_num_et, "field 'codeNumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_voice_vcode_tv, "field 'sendVoiceVcodeTv' and method 'onClick'");
    target.sendVoiceVcodeTv = Utils.castView(view, R.id.send_voice_vcode_tv, "field 'sendVoiceVcodeTv'", TextView.class);
    sendVoiceVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginModifyPwdAty target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psdTipTv = null;
    target.psdSubTv = null;
    target.vcodeTv = null;
    target.numTv = null;
    target.timecountdownTv = null;
    target.btnNextTv = null;
    target.codeNumEt = null;
    target.sendVoiceVcodeTv = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    timecountdownView.setOnClickListener(null);
    timecountdownView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    sendVoiceVcodeView.setOnClickListener(null);
    sendVoiceVcodeView = null;
  }
}
