/*
 * Links the views of InvoiceResendEmailActivity's layout to its fields and routes send-button taps
 * to the activity's onClick through a listener that drops rapid repeat taps. The constructor looks
 * up each view and fails if one is missing or has the wrong type. unbind clears the fields and the
 * listener and may run only once.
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

public class InvoiceResendEmailActivity_ViewBinding implements Unbinder {
  private InvoiceResendEmailActivity target;

  private View viewSendEmail;

  @UiThread
  public InvoiceResendEmailActivity_ViewBinding(final InvoiceResendEmailActivity target,
      View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_email, "field 'sendEmailButton' and method 'onClick'");
    target.sendEmailButton = Utils.castView(view, R.id.btn_send_email, "field 'sendEmailButton'", Button.class);
    // The button is kept so that unbind can remove its click listener later.
    viewSendEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceResendEmailActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.sendEmailButton = null;
    target.tipsTextView = null;

    viewSendEmail.setOnClickListener(null);
    viewSendEmail = null;
  }
}
