/*
 * Binds WebviewAty's share button: it finds btn_share in the source view and sends clicks to
 * WebviewAty.onClick. unbind() removes the listener and clears both references, and calling it a
 * second time throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class WebviewAty_ViewBinding implements Unbinder {
  private WebviewAty target;

  private View shareView;

  @UiThread
  public WebviewAty_ViewBinding(WebviewAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one share.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
