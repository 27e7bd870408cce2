/*
 * Binding for HomeWorkPopWindow. The constructor looks up the required WebView with id mWebView
 * and then ends with throw null, a NullPointerException. unbind throws IllegalStateException while
 * target is null and otherwise throws the same way.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class HomeWorkPopWindow_ViewBinding implements Unbinder {
  private HomeWorkPopWindow target;

  @UiThread
  public HomeWorkPopWindow_ViewBinding(HomeWorkPopWindow target, View source) {
    WebView webView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
