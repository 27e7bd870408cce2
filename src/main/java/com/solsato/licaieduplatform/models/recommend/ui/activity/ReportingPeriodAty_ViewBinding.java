/*
 * Connects ReportingPeriodAty's annotated fields to the views found under the given source view.
 * It sends clicks on refuse_authorize_tv and status_tv to target.onClick through debouncing
 * listeners. unbind reverses all of this once and throws if called again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class ReportingPeriodAty_ViewBinding implements Unbinder {
  private ReportingPeriodAty target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View refuseAuthorizeView;

  private View statusView;

  @UiThread
  public ReportingPeriodAty_ViewBinding(final ReportingPeriodAty target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout, and the quoted text names
    // the field in that error.
    target.reportingPeriodLv = Utils.findRequiredViewAsType(source, R.id.reporting_period_lv, "field 'reportingPeriodLv'", ListView.class);
    target.certificateHolderTipView = Utils.findRequiredView(source, R.id.certificate_holder_tip_view, "field 'certificateHolderTipView'");
    target.authorizedTipView = Utils.findRequiredView(source, R.id.authorized_tip_view, "field 'authorizedTipView'");
    view = Utils.findRequiredView(source, R.id.refuse_authorize_tv, "field 'refuseAuthorizeTv' and method 'onClick'");
    target.refuseAuthorizeTv = Utils.castView(view, R.id.refuse_authorize_tv, "field 'refuseAuthorizeTv'", TextView.class);
    refuseAuthorizeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'onClick'");
    target.statusTv = Utils.castView(view, R.id.status_tv, "field 'statusTv'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportingPeriodAty target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportingPeriodLv = null;
    target.certificateHolderTipView = null;
    target.authorizedTipView = null;
    target.refuseAuthorizeTv = null;
    target.statusTv = null;

    // Listeners are removed so the views stop calling into the unbound activity.
    refuseAuthorizeView.setOnClickListener(null);
    refuseAuthorizeView = null;
    statusView.setOnClickListener(null);
    statusView = null;
  }
}
