/*
 * Looks up CouponExplainAty's WebView and empty view by id, and sends clicks on the
 * web_reload_rela view to its onClick through a debouncing listener. unbind clears the fields,
 * removes that listener, and throws if it is called a second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CouponExplainAty_ViewBinding implements Unbinder {
  private CouponExplainAty target;

  private View webReloadView;

  @UiThread
  public CouponExplainAty_ViewBinding(final CouponExplainAty target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // emptyView is looked up as a plain View, so a view of any type with this id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.web_reload_rela, "method 'onClick'");
    webReloadView = view;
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
    CouponExplainAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.emptyView = null;

    webReloadView.setOnClickListener(null);
    webReloadView = null;
  }
}
