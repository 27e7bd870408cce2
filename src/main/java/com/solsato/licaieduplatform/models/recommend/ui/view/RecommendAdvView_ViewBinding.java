/*
 * ButterKnife binding for RecommendAdvView: the constructor finds the pager and the dot row in
 * source by id and writes them into the target's fields, failing if either is absent or of the
 * wrong type. unbind clears both fields.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RecommendAdvView_ViewBinding implements Unbinder {
  private RecommendAdvView target;

  @UiThread
  public RecommendAdvView_ViewBinding(RecommendAdvView target, View source) {
    this.target = target;

    target.gallery_advertisement = Utils.findRequiredViewAsType(source, R.id.gallery_advertisement, "field 'gallery_advertisement'", ViewPager.class);
    target.lLyt_advertisemen_point = Utils.findRequiredViewAsType(source, R.id.lLyt_advertisemen_point, "field 'lLyt_advertisemen_point'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdvView target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallery_advertisement = null;
    target.lLyt_advertisemen_point = null;
  }
}
