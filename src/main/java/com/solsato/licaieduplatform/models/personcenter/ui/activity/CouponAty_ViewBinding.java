/*
 * Looks up CouponAty's tab strip and pager fields by id, and sends clicks on the invalid_icon and
 * appImageCutLl views to CouponAty.onClick through debouncing listeners. The two clickable views
 * are kept in fields so that unbind can remove their listeners and drop every reference.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class CouponAty_ViewBinding implements Unbinder {
  private CouponAty target;

  private View invalidIconView;

  private View appImageCutView;

  @UiThread
  public CouponAty_ViewBinding(final CouponAty target, View source) {
    this.target = target;

    View view;
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The quoted method name appears in the error if the view is missing; the clicked view is
    // passed on to onClick, so its id selects the branch there.
    view = Utils.findRequiredView(source, R.id.invalid_icon, "method 'onClick'");
    invalidIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appImageCutLl, "method 'onClick'");
    appImageCutView = view;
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
    CouponAty target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;

    invalidIconView.setOnClickListener(null);
    invalidIconView = null;
    appImageCutView.setOnClickListener(null);
    appImageCutView = null;
  }
}
