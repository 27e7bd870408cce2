/*
 * Wires the views of an InvoiceReturnDetailActivity to its fields and clicks. The constructor
 * looks up each required view in the source tree by resource id and stores it in the matching
 * field of the target activity. It hooks two views to the activity's single onClick method through
 * debounced listeners. unbind reverses this by clearing every assigned field and detaching both
 * listeners. The binding is meant to be built once and unbound once, and a second unbind throws.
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class InvoiceReturnDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private InvoiceReturnDetailActivity target;

  /**
   * Kept here so unbind can remove the click listener even though the activity's own billCommitTv
   * field is cleared separately.
   */
  private View billCommitView;

  /**
   * The reload button is bound only to a method, not to an activity field, so this is the only
   * reference unbind can use to detach its listener.
   */
  private View reloadView;

  @UiThread
  public InvoiceReturnDetailActivity_ViewBinding(final InvoiceReturnDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the source tree or the view is not of the requested class, the
    // lookup throws, and the quoted description names the field in the message; any layout without
    // one of these ids fails at bind time.
    target.infoTypeRLyt = Utils.findRequiredViewAsType(source, R.id.returnInfoType, "field 'infoTypeRLyt'", RelativeLayout.class);
    target.infoTypeContentTv = Utils.findRequiredViewAsType(source, R.id.returnInfoTypeContent, "field 'infoTypeContentTv'", TextView.class);
    target.infoBillTitleRLyt = Utils.findRequiredViewAsType(source, R.id.returnInfoBillTitle, "field 'infoBillTitleRLyt'", RelativeLayout.class);
    target.infoBillTitleContentTv = Utils.findRequiredViewAsType(source, R.id.returnInfoBillTitleContent, "field 'infoBillTitleContentTv'", TextView.class);
    target.infoInvoiceNumberRLyt = Utils.findRequiredViewAsType(source, R.id.returnInfoInvoiceNumber, "field 'infoInvoiceNumberRLyt'", RelativeLayout.class);
    target.infoInvoiceNumberContentTv = Utils.findRequiredViewAsType(source, R.id.returnInfoInvoiceNumberContent, "field 'infoInvoiceNumberContentTv'", TextView.class);
    target.infoPriceRLyt = Utils.findRequiredViewAsType(source, R.id.returnInfoPrice, "field 'infoPriceRLyt'", RelativeLayout.class);
    target.infoPriceContentTv = Utils.findRequiredViewAsType(source, R.id.returnInfoPriceContent, "field 'infoPriceContentTv'", TextView.class);
    target.infoInvoiceDetailRLyt = Utils.findRequiredViewAsType(source, R.id.returnInfoInvoiceDetail, "field 'infoInvoiceDetailRLyt'", RelativeLayout.class);
    target.infoInvoiceDetailContentTv = Utils.findRequiredViewAsType(source, R.id.returnInfoInvoiceDetailContent, "field 'infoInvoiceDetailContentTv'", TextView.class);
    target.infoApplyTimeRLyt = Utils.findRequiredViewAsType(source, R.id.returnInfoApplyTime, "field 'infoApplyTimeRLyt'", RelativeLayout.class);
    target.infoApplyTimeContentTv = Utils.findRequiredViewAsType(source, R.id.returnInfoApplyTimeContent, "field 'infoApplyTimeContentTv'", TextView.class);
    target.infoMailcompanyRLyt = Utils.findRequiredViewAsType(source, R.id.returnInfoMailcompany, "field 'infoMailcompanyRLyt'", RelativeLayout.class);
    target.infoMailcompanyContentTv = Utils.findRequiredViewAsType(source, R.id.returnInfoMailcompanyContent, "field 'infoMailcompanyContentTv'", TextView.class);
    target.infoMailnumberRLyt = Utils.findRequiredViewAsType(source, R.id.info_mailnumber_r_lyt, "field 'infoMailnumberRLyt'", RelativeLayout.class);
    target.infoMailnumberContentTv = Utils.findRequiredViewAsType(source, R.id.info_mailnumber_content_tv, "field 'infoMailnumberContentTv'", TextView.class);
    target.infoCauseRLyt = Utils.findRequiredViewAsType(source, R.id.info_cause_r_lyt, "field 'infoCauseRLyt'", RelativeLayout.class);
    target.infoCauseContentTv = Utils.findRequiredViewAsType(source, R.id.info_cause_content_tv, "field 'infoCauseContentTv'", TextView.class);
    target.infoStatusRLyt = Utils.findRequiredViewAsType(source, R.id.info_status_r_lyt, "field 'infoStatusRLyt'", RelativeLayout.class);
    target.infoStatusContentTv = Utils.findRequiredViewAsType(source, R.id.info_status_content_tv, "field 'infoStatusContentTv'", TextView.class);
    target.infoSuccessTimeRLyt = Utils.findRequiredViewAsType(source, R.id.info_success_time_r_lyt, "field 'infoSuccessTimeRLyt'", RelativeLayout.class);
    target.infoSuccessTimeContentTv = Utils.findRequiredViewAsType(source, R.id.info_success_time_content_tv, "field 'infoSuccessTimeContentTv'", TextView.class);
    target.viewListEmpty = Utils.findRequiredViewAsType(source, R.id.view_list_empty, "field 'viewListEmpty'", RelativeLayout.class);
    target.historyInfoScrollview = Utils.findRequiredViewAsType(source, R.id.history_info_scrollview, "field 'historyInfoScrollview'", PullToRefreshScrollView.class);
    // A single lookup serves both the field cast and the listener, so the field and the click
    // source are the same view instance.
    view = Utils.findRequiredView(source, R.id.bill_commit_tv, "field 'billCommitTv' and method 'onClick'");
    target.billCommitTv = Utils.castView(view, R.id.bill_commit_tv, "field 'billCommitTv'", TextView.class);
    billCommitView = view;
    // The debounced listener ignores rapid repeated clicks, so a double tap reaches target.onClick
    // once; the activity must tell the two buttons apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description mentions only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.view_list_error_reload_btn, "method 'onClick'");
    reloadView = view;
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
    InvoiceReturnDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null out fields that may already have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so that any repeated call hits the check above.
    this.target = null;

    // Dropping these references means the activity no longer holds views after unbinding; any
    // later access to them yields null.
    target.infoTypeRLyt = null;
    target.infoTypeContentTv = null;
    target.infoBillTitleRLyt = null;
    target.infoBillTitleContentTv = null;
    target.infoInvoiceNumberRLyt = null;
    target.infoInvoiceNumberContentTv = null;
    target.infoPriceRLyt = null;
    target.infoPriceContentTv = null;
    target.infoInvoiceDetailRLyt = null;
    target.infoInvoiceDetailContentTv = null;
    target.infoApplyTimeRLyt = null;
    target.infoApplyTimeContentTv = null;
    target.infoMailcompanyRLyt = null;
    target.infoMailcompanyContentTv = null;
    target.infoMailnumberRLyt = null;
    target.infoMailnumberContentTv = null;
    target.infoCauseRLyt = null;
    target.infoCauseContentTv = null;
    target.infoStatusRLyt = null;
    target.infoStatusContentTv = null;
    target.infoSuccessTimeRLyt = null;
    target.infoSuccessTimeContentTv = null;
    target.viewListEmpty = null;
    target.historyInfoScrollview = null;
    target.billCommitTv = null;

    // Each anonymous listener captures target, so removing it breaks the view's path back to the
    // activity.
    billCommitView.setOnClickListener(null);
    billCommitView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
