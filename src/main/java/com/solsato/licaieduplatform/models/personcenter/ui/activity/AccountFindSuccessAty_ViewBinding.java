/*
 * Binds AccountFindSuccessAty to its layout for ButterKnife. The constructor assigns the countdown
 * text and the two buttons to the target's fields. It also sends both button clicks through
 * debounced listeners to the target's onClick. unbind clears the fields and listeners so the views
 * no longer point at the activity, and it can run only once.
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

public class AccountFindSuccessAty_ViewBinding implements Unbinder {
  private AccountFindSuccessAty target;

  private View viewToLogin;

  private View viewMobilCall;

  @UiThread
  public AccountFindSuccessAty_ViewBinding(final AccountFindSuccessAty target, View source) {
    this.target = target;

    View view;
    // Only a field binding: the countdown text has no click handling.
    target.accountFindSuccessTime = Utils.findRequiredViewAsType(source, R.id.account_find_success_time, "field 'accountFindSuccessTime'", TextView.class);
    // This view is both a field and a click source, so it is looked up once, cast to TextView, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.to_login, "field 'toLogin' and method 'onClick'");
    target.toLogin = Utils.castView(view, R.id.to_login, "field 'toLogin'", TextView.class);
    viewToLogin = view;
    // Debouncing drops a click right after another, so a quick double tap cannot send the close
    // broadcast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_find_mobil_call, "field 'accountFindMobilCall' and method 'onClick'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.accountFindMobilCall = Utils.castView(view, R.id.account_find_mobil_call, "field 'accountFindMobilCall'", TextView.class);
    viewMobilCall = view;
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
    AccountFindSuccessAty target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountFindSuccessTime = null;
    target.toLogin = null;
    target.accountFindMobilCall = null;

    // Removing the listeners drops the last references the views hold to the activity through the
    // callbacks.
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
    viewMobilCall.setOnClickListener(null);
    viewMobilCall = null;
  }
}
