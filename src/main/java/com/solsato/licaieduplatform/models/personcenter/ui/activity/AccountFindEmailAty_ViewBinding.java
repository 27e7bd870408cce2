/*
 * Generated ButterKnife binder for AccountFindEmailAty that sends clicks on the submit view,
 * through a debouncing listener, to the activity's onClick, and detaches that listener on unbind.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AccountFindEmailAty_ViewBinding implements Unbinder {
  private AccountFindEmailAty target;

  private View onClickView;

  @UiThread
  public AccountFindEmailAty_ViewBinding(AccountFindEmailAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    onClickView = view;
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
    // target doubles as the bound flag: clearing it makes a second unbind fail fast instead of
    // touching a detached view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    onClickView.setOnClickListener(null);
    onClickView = null;
  }
}
