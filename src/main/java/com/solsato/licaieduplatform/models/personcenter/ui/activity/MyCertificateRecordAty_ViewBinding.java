/*
 * Binds the activity's three annotated fields to views found by id in source; each lookup throws
 * if its id is missing. unbind nulls those fields, and a second call throws IllegalStateException
 * because target is already null.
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

/**
 * 我的申报
 *
 */
public class MyCertificateRecordAty_ViewBinding implements Unbinder {
  private MyCertificateRecordAty target;

  @UiThread
  public MyCertificateRecordAty_ViewBinding(MyCertificateRecordAty target, View source) {
    this.target = target;

    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.aty_mycertificate_record_pager_tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    // Requires the view to be a ViewPager; a view of another type fails the cast check with this
    // field named.
    target.mReportingViewpager = Utils.findRequiredViewAsType(source, R.id.aty_declare_viewpager, "field 'mReportingViewpager'", ViewPager.class);
    target.noCertificateLyt = Utils.findRequiredView(source, R.id.rlyt_no_certificate, "field 'noCertificateLyt'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCertificateRecordAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
  }
}
