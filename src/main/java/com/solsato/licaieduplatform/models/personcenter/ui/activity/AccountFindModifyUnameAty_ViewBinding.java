/*
 * Binds AccountFindModifyUnameAty to its layout for ButterKnife. The constructor looks up the name
 * input and the two buttons in the source view. Both buttons route through debounced listeners to
 * the target's single onClick, which switches on the view id. unbind undoes this once: it clears
 * the field and listeners, and a second call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AccountFindModifyUnameAty_ViewBinding implements Unbinder {
  private AccountFindModifyUnameAty target;

  private View viewNext;

  private View viewMobilCall;

  @UiThread
  public AccountFindModifyUnameAty_ViewBinding(final AccountFindModifyUnameAty target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the required view is missing from the layout, using the given
    // description in the message.
    target.etAccountFindModifyUname = Utils.findRequiredViewAsType(source, R.id.et_account_find_modify_uname, "field 'etAccountFindModifyUname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onClick'");
    viewNext = view;
    // The debouncing listener drops a click that comes right after another, so a double tap cannot
    // send two recovery requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_find_mobil_call, "method 'onClick'");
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
    AccountFindModifyUnameAty target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountFindModifyUname = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewMobilCall.setOnClickListener(null);
    viewMobilCall = null;
  }
}
