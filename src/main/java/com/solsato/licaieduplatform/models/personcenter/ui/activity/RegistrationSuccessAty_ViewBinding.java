/*
 * Binds RegistrationSuccessAty's two buttons to their views and forwards their clicks, debounced,
 * to target.onClick. It keeps both views so unbind can clear the fields and remove the listeners.
 * Calling unbind twice throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RegistrationSuccessAty_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, where it doubles as the cleared flag.
   */
  private RegistrationSuccessAty target;

  /**
   * Holds the perfect_person_info_btn view so its listener can be removed in unbind.
   */
  private View view2131298530;

  /**
   * Holds the look_around_btn view, kept for the same reason.
   */
  private View view2131298051;

  @UiThread
  public RegistrationSuccessAty_ViewBinding(final RegistrationSuccessAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.perfect_person_info_btn, "field 'perfect_person_info_btn' and method 'onClick'");
    target.perfect_person_info_btn = Utils.castView(view, R.id.perfect_person_info_btn, "field 'perfect_person_info_btn'", Button.class);
    view2131298530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_around_btn, "field 'look_around_btn' and method 'onClick'");
    target.look_around_btn = Utils.castView(view, R.id.look_around_btn, "field 'look_around_btn'", TextView.class);
    view2131298051 = view;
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
    RegistrationSuccessAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perfect_person_info_btn = null;
    target.look_around_btn = null;

    view2131298530.setOnClickListener(null);
    view2131298530 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;
  }
}
