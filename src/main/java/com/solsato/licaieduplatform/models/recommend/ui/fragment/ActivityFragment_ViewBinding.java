/*
 * Wires ActivityFragment's views after its layout exists: required views are looked up by id and
 * cast to the fragment's field types. Debounced click listeners on the back and refresh buttons
 * both forward to the fragment's onClick. The two clicked views are kept so unbind can detach
 * their listeners. unbind nulls the fragment's view fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View backImgBtnView;

  /**
   * The refresh button has no field on the fragment, so this is the only reference to it here.
   */
  private View reloadView;

  @UiThread
  public ActivityFragment_ViewBinding(final ActivityFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_webView, "field 'mWebView'", BridgeWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.failedLyt = Utils.findRequiredViewAsType(source, R.id.failedLyt, "field 'failedLyt'", RelativeLayout.class);
    // The description string names the field and method in the exception thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.backImgBtn, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = Utils.castView(view, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    backImgBtnView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.flVideoContainer, "field 'flVideoContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBtRefresh, "method 'onClick'");
    reloadView = view;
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
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means a repeated unbind fails the check above instead of
    // touching views again.
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.failedLyt = null;
    target.backImgBtn = null;
    target.flVideoContainer = null;

    backImgBtnView.setOnClickListener(null);
    backImgBtnView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
