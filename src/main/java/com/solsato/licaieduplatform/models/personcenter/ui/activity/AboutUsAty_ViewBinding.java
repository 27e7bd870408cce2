/*
 * Connects AboutUsAty's annotated fields and click handler to views inside a given root view, and
 * undoes that in unbind. The constructor looks up each required view by id and casts six of them
 * into the activity's fields. It attaches a debouncing listener to eight buttons, all forwarding
 * to onViewClicked, and keeps those eight views so unbind can detach the listeners.
 * ButterKnife.bind(this) in AboutUsAty reaches this class by its name.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AboutUsAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private AboutUsAty target;

  private View checkNewBtnView;

  private View dismissUpdateBtnView;

  private View versionListBtnView;

  private View shareBtnView;

  private View rateAppBtnView;

  private View recommendBtnView;

  private View userAgreementBtnView;

  private View privacyPolicyBtnView;

  @UiThread
  public AboutUsAty_ViewBinding(final AboutUsAty target, View source) {
    this.target = target;

    // Reused for each click target; the one view that is both field and click target goes through
    // findRequiredView and then castView.
    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so layout and field must stay in step.
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.curVersion_tv, "field 'curVersionTv'", TextView.class);
    target.versionInfoTv = Utils.findRequiredViewAsType(source, R.id.versionInfo_tv, "field 'versionInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkNew_btn, "field 'checkNewBtn' and method 'onViewClicked'");
    target.checkNewBtn = Utils.castView(view, R.id.checkNew_btn, "field 'checkNewBtn'", TextView.class);
    checkNewBtnView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, then
    // passes the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.copyrightTv = Utils.findRequiredViewAsType(source, R.id.copyright_tv, "field 'copyrightTv'", TextView.class);
    target.filingNumberRlyt = Utils.findRequiredViewAsType(source, R.id.filingNumber_rlyt, "field 'filingNumberRlyt'", RelativeLayout.class);
    target.filingNumberTv = Utils.findRequiredViewAsType(source, R.id.filingNumber_tv, "field 'filingNumberTv'", TextView.class);
    // Click-only targets are not stored in the activity; their view is kept here only so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.dismissUpdate_btn, "method 'onViewClicked'");
    dismissUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionList_btn, "method 'onViewClicked'");
    versionListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onViewClicked'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rateApp_btn, "method 'onViewClicked'");
    rateAppBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_btn, "method 'onViewClicked'");
    recommendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreement_btn, "method 'onViewClicked'");
    userAgreementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy_btn, "method 'onViewClicked'");
    privacyPolicyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsAty target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references from the views back to the activity
    // after unbind.
    target.curVersionTv = null;
    target.versionInfoTv = null;
    target.checkNewBtn = null;
    target.copyrightTv = null;
    target.filingNumberRlyt = null;
    target.filingNumberTv = null;

    checkNewBtnView.setOnClickListener(null);
    checkNewBtnView = null;
    dismissUpdateBtnView.setOnClickListener(null);
    dismissUpdateBtnView = null;
    versionListBtnView.setOnClickListener(null);
    versionListBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    rateAppBtnView.setOnClickListener(null);
    rateAppBtnView = null;
    recommendBtnView.setOnClickListener(null);
    recommendBtnView = null;
    userAgreementBtnView.setOnClickListener(null);
    userAgreementBtnView = null;
    privacyPolicyBtnView.setOnClickListener(null);
    privacyPolicyBtnView = null;
  }
}
