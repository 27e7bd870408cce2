/*
 * Links the agreement page to its layout: the web view, progress bar and buy text are found by id
 * and stored in its fields. Taps on buy and txt_share reach its onClick through debouncing
 * listeners. unbind clears those fields and both listeners, and may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AgreementAty_ViewBinding implements Unbinder {
  private AgreementAty target;

  private View buyView;

  private View txtShareView;

  @UiThread
  public AgreementAty_ViewBinding(final AgreementAty target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The buy view is both a bound field and a click source, so it is found once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buyLyt' and method 'onClick'");
    target.buyLyt = Utils.castView(view, R.id.buy, "field 'buyLyt'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_share, "method 'onClick'");
    txtShareView = view;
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
    AgreementAty target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.buyLyt = null;

    buyView.setOnClickListener(null);
    buyView = null;
    txtShareView.setOnClickListener(null);
    txtShareView = null;
  }
}
