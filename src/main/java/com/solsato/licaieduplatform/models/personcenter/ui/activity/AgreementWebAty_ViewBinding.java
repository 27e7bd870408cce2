/*
 * ButterKnife binding for AgreementWebAty: the constructor looks up the required WebView by id in
 * the given root view and stores it in the activity's field, and unbind() clears that field.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AgreementWebAty_ViewBinding implements Unbinder {
  private AgreementWebAty target;

  @UiThread
  public AgreementWebAty_ViewBinding(AgreementWebAty target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementWebAty target = this.target;
    // A second unbind() fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
