/*
 * Connects ActivateAccountAty's mobile-number text view to its field, and gives the activate view
 * and the change-mobile view a debounced click listener that calls onClick. unbind nulls the
 * field, detaches both listeners, and throws if it is called a second time.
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

public class ActivateAccountAty_ViewBinding implements Unbinder {
  private ActivateAccountAty target;

  /**
   * These two views have no field in the activity; they are kept only so unbind can detach their
   * listeners.
   */
  private View activatingView;

  private View changeMobileView;

  @UiThread
  public ActivateAccountAty_ViewBinding(final ActivateAccountAty target, View source) {
    this.target = target;

    View view;
    target.activateAccountMobileNum = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile_num, "field 'activateAccountMobileNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activate_account_activating, "method 'onClick'");
    activatingView = view;
    // Both listeners route to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_account_change_mobile_num, "method 'onClick'");
    changeMobileView = view;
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
    ActivateAccountAty target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activateAccountMobileNum = null;

    activatingView.setOnClickListener(null);
    activatingView = null;
    changeMobileView.setOnClickListener(null);
    changeMobileView = null;
  }
}
