/*
 * Connects CouponSelectAty's fields to views in the given layout. It looks up the tab strip, pager
 * and title by id and sends clicks on rLytLeft to the activity's onClick through a debouncing
 * listener. unbind undoes this once; any later call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class CouponSelectAty_ViewBinding implements Unbinder {
  private CouponSelectAty target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewRLytLeft;

  @UiThread
  public CouponSelectAty_ViewBinding(final CouponSelectAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so layout and fields must stay in step.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rLytLeft, "method 'onClick'");
    viewRLytLeft = view;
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
    CouponSelectAty target = this.target;
    // target is nulled on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.titleTv = null;

    // The listener is removed so the view no longer holds the activity through the listener's
    // reference to target.
    viewRLytLeft.setOnClickListener(null);
    viewRLytLeft = null;
  }
}
