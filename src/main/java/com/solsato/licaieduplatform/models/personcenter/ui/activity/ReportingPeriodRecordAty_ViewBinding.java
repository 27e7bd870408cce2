/*
 * Binds ReportingPeriodRecordAty's three views from the inflated source view, with no click
 * listeners. noCertificateLyt is fetched as a plain View without a type cast. unbind nulls the
 * three fields and throws if bindings were already cleared, so it works only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class ReportingPeriodRecordAty_ViewBinding implements Unbinder {
  private ReportingPeriodRecordAty target;

  @UiThread
  public ReportingPeriodRecordAty_ViewBinding(ReportingPeriodRecordAty target, View source) {
    this.target = target;

    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mReportingViewpager = Utils.findRequiredViewAsType(source, R.id.mReportingViewpager, "field 'mReportingViewpager'", ViewPager.class);
    // No type check is needed here, because the field is declared as View.
    target.noCertificateLyt = Utils.findRequiredView(source, R.id.no_certificate_lyt, "field 'noCertificateLyt'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportingPeriodRecordAty target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
  }
}
