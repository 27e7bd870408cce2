/*
 * ButterKnife binding for RecommendBroadcastView: the constructor finds two text views, an icon
 * and a linear layout in source by id and writes each into the target, failing if one is absent or
 * mistyped. unbind sets all four fields back to null.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RecommendBroadcastView_ViewBinding implements Unbinder {
  private RecommendBroadcastView target;

  @UiThread
  public RecommendBroadcastView_ViewBinding(RecommendBroadcastView target, View source) {
    this.target = target;

    // The target's fields are package-private and in the same package, so they are assigned
    // directly.
    target.recommendNameTv = Utils.findRequiredViewAsType(source, R.id.recommend_name_tv, "field 'recommendNameTv'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.more_txt, "field 'moreTxt'", TextView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    target.lLyt_deep = Utils.findRequiredViewAsType(source, R.id.lLyt_deep, "field 'lLyt_deep'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBroadcastView target = this.target;
    // Throws on a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendNameTv = null;
    target.moreTxt = null;
    target.iconImg = null;
    target.lLyt_deep = null;
  }
}
