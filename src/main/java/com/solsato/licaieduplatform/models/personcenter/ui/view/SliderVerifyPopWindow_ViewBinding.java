/*
 * Wires the four annotated view fields of SliderVerifyPopWindow to views found by id under a given
 * root, and clears them again on unbind. ButterKnife.bind(target, view) uses this class for that
 * popup.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

/**
 * @opration :滑动验证弹窗视图绑定
 */
public class SliderVerifyPopWindow_ViewBinding implements Unbinder {
  private SliderVerifyPopWindow target;

  @UiThread
  public SliderVerifyPopWindow_ViewBinding(SliderVerifyPopWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.defaultImg, "field 'defaultImg'", ImageView.class);
    target.sliderProgress = Utils.findRequiredViewAsType(source, R.id.sliderProgress, "field 'sliderProgress'", SlidingVerification.class);
    target.defaultFlyt = Utils.findRequiredViewAsType(source, R.id.defaultFlyt, "field 'defaultFlyt'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderVerifyPopWindow target = this.target;
    // A second unbind is rejected; target is nulled first so the binding no longer holds the
    // popup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.defaultImg = null;
    target.sliderProgress = null;
    target.defaultFlyt = null;
  }
}
