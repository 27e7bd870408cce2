/*
 * Binds HomeWorkWebAty's WebView, progress bar and failure layout from the given view tree, and
 * sends reload-button clicks to target.OnClick through a debouncing listener. unbind clears those
 * fields and the listener.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class HomeWorkWebAty_ViewBinding implements Unbinder {
  private HomeWorkWebAty target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View reloadView;

  @UiThread
  public HomeWorkWebAty_ViewBinding(final HomeWorkWebAty target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.my_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.failedLyt = Utils.findRequiredViewAsType(source, R.id.failed_lyt, "field 'failedLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'OnClick'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkWebAty target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.failedLyt = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
