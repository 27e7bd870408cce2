/*
 * Links PrivacyAty's content text view to its field and forwards clicks on the agree and disagree
 * buttons to onClick, which switches on the view id. unbind clears the field and listeners and
 * fails if called a second time.
 */
package com.solsato.licaieduplatform.models.navigation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class PrivacyAty_ViewBinding implements Unbinder {
  private PrivacyAty target;

  private View disagreeView;

  private View agreeView;

  @UiThread
  public PrivacyAty_ViewBinding(final PrivacyAty target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view fails here with the quoted description rather than leaving
    // contentTv null.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onClick'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    agreeView = view;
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
    PrivacyAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    // Only the listeners are cleared on the buttons, since they were never assigned to activity
    // fields.
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
