/*
 * Binds RecommendNoticeView's flipper and "all" text view by looking up their ids in the given
 * source view and casting them to their types. unbind clears both fields, and calling it a second
 * time throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RecommendNoticeView_ViewBinding implements Unbinder {
  private RecommendNoticeView target;

  @UiThread
  public RecommendNoticeView_ViewBinding(RecommendNoticeView target, View source) {
    this.target = target;

    target.advertswitcher = Utils.findRequiredViewAsType(source, R.id.advertswitcher, "field 'advertswitcher'", ViewFlipper.class);
    target.allNoticeTv = Utils.findRequiredViewAsType(source, R.id.all_notice_tv, "field 'allNoticeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendNoticeView target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advertswitcher = null;
    target.allNoticeTv = null;
  }
}
