/*
 * Connects RecommendZJZXView's four view fields to views in the inflated layout by id, and clears
 * them again on unbind. Construction must happen after the layout is inflated, because each lookup
 * requires its view to exist.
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

public class RecommendZJZXView_ViewBinding implements Unbinder {
  private RecommendZJZXView target;

  @UiThread
  public RecommendZJZXView_ViewBinding(RecommendZJZXView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.recommendNameTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_name, "field 'recommendNameTv'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'moreTxt'", TextView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    target.lLyt_deep = Utils.findRequiredViewAsType(source, R.id.lLyt_deep, "field 'lLyt_deep'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendZJZXView target = this.target;
    // A second unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendNameTv = null;
    target.moreTxt = null;
    target.iconImg = null;
    target.lLyt_deep = null;
  }
}
