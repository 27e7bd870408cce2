/*
 * Binds ReportingPeriodAty's views from the inflated source view and wires its two click targets.
 * The constructor looks up each required id, assigns it to the activity's fields, and attaches
 * debounced listeners that forward to target.OnClick. unbind nulls those fields, detaches the
 * listeners, and may be called only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ReportingPeriodAty_ViewBinding implements Unbinder {
  private ReportingPeriodAty target;

  /**
   * Kept so that unbind can detach the listener from the call-service view.
   */
  private View callServiceBtnView;

  /**
   * The buy_now view has no field in the activity, so this reference is the only handle for
   * clearing its listener.
   */
  private View buyNowView;

  @UiThread
  public ReportingPeriodAty_ViewBinding(final ReportingPeriodAty target, View source) {
    this.target = target;

    View view;
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mReportingViewpager = Utils.findRequiredViewAsType(source, R.id.mReportingViewpager, "field 'mReportingViewpager'", ViewPager.class);
    target.noCertificateLyt = Utils.findRequiredViewAsType(source, R.id.no_certificate_lyt, "field 'noCertificateLyt'", PullToRefreshScrollView.class);
    target.logoLineOne = Utils.findRequiredViewAsType(source, R.id.logo_line_one, "field 'logoLineOne'", LinearLayout.class);
    target.logoLineTwo = Utils.findRequiredViewAsType(source, R.id.logo_line_two, "field 'logoLineTwo'", LinearLayout.class);
    // call_service_btn is both a field and a click target, so it is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.call_service_btn, "field 'callServiceBtn' and method 'OnClick'");
    target.callServiceBtn = Utils.castView(view, R.id.call_service_btn, "field 'callServiceBtn'", TextView.class);
    callServiceBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so repeated taps do
    // not launch OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now, "method 'OnClick'");
    buyNowView = view;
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
    ReportingPeriodAty target = this.target;
    // A second unbind finds target already cleared and throws instead of failing later on the
    // nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
    target.logoLineOne = null;
    target.logoLineTwo = null;
    target.callServiceBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    callServiceBtnView.setOnClickListener(null);
    callServiceBtnView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
