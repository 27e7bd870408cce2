/*
 * Binds the web view of VersionInfoAty by id, and fails if it is missing or is not a WebView.
 * unbind clears the field again and throws if called a second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class VersionInfoAty_ViewBinding implements Unbinder {
  private VersionInfoAty target;

  @UiThread
  public VersionInfoAty_ViewBinding(VersionInfoAty target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
