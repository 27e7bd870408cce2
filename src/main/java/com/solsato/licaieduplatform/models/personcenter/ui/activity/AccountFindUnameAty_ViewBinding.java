/*
 * Hooks AccountFindUnameAty's next button to its onClick through a debouncing listener, binding no
 * fields; unbind detaches that listener and throws if it is called a second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AccountFindUnameAty_ViewBinding implements Unbinder {
  private AccountFindUnameAty target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View nextView;

  @UiThread
  public AccountFindUnameAty_ViewBinding(final AccountFindUnameAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.account_find_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFindUnameAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
