/*
 * ButterKnife binding for RecommendCountdownView: the constructor finds eleven views in source by
 * id and writes them into the target's package-private fields. The container and time area are
 * plain Views; the title and eight digit views are TextViews. Any missing or mistyped view fails
 * the bind. unbind nulls every field and clears target.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RecommendCountdownView_ViewBinding implements Unbinder {
  private RecommendCountdownView target;

  @UiThread
  public RecommendCountdownView_ViewBinding(RecommendCountdownView target, View source) {
    this.target = target;

    // These two fields are typed View, so the lookup needs no type check.
    target.viewContainer = Utils.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.timeRLyt = Utils.findRequiredView(source, R.id.time_Rlyt, "field 'timeRLyt'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Tens and ones digits for days, hours, minutes and seconds, in that order.
    target.mDays1Tv = Utils.findRequiredViewAsType(source, R.id.d1_tv, "field 'mDays1Tv'", TextView.class);
    target.mDays2Tv = Utils.findRequiredViewAsType(source, R.id.d2_tv, "field 'mDays2Tv'", TextView.class);
    target.mHours1Tv = Utils.findRequiredViewAsType(source, R.id.h1_tv, "field 'mHours1Tv'", TextView.class);
    target.mHours2Tv = Utils.findRequiredViewAsType(source, R.id.h2_tv, "field 'mHours2Tv'", TextView.class);
    target.mMinutes1Tv = Utils.findRequiredViewAsType(source, R.id.m1_tv, "field 'mMinutes1Tv'", TextView.class);
    target.mMinutes2Tv = Utils.findRequiredViewAsType(source, R.id.m2_tv, "field 'mMinutes2Tv'", TextView.class);
    target.mSeconds1Tv = Utils.findRequiredViewAsType(source, R.id.s1_tv, "field 'mSeconds1Tv'", TextView.class);
    target.mSeconds2Tv = Utils.findRequiredViewAsType(source, R.id.s2_tv, "field 'mSeconds2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCountdownView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is released so the target no longer holds its child views.
    target.viewContainer = null;
    target.timeRLyt = null;
    target.mTitleTv = null;
    target.mDays1Tv = null;
    target.mDays2Tv = null;
    target.mHours1Tv = null;
    target.mHours2Tv = null;
    target.mMinutes1Tv = null;
    target.mMinutes2Tv = null;
    target.mSeconds1Tv = null;
    target.mSeconds2Tv = null;
  }
}
