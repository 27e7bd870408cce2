/*
 * Connects EducationExplainAty's only bound field, its WebView, to the layout and nulls it on
 * unbind. A second unbind throws because target is cleared first.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class EducationExplainAty_ViewBinding implements Unbinder {
  private EducationExplainAty target;

  @UiThread
  public EducationExplainAty_ViewBinding(EducationExplainAty target, View source) {
    this.target = target;

    // Fails at bind time if explain_web_view is missing or is not a WebView.
    target.explainWebView = Utils.findRequiredViewAsType(source, R.id.explain_web_view, "field 'explainWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationExplainAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explainWebView = null;
  }
}
