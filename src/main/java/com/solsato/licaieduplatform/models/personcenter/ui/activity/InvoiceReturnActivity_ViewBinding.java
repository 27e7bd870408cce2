/*
 * Binds InvoiceReturnActivity's view fields to views looked up by id under a source view, and
 * sends clicks on five of those views to the activity's single onClick method. The constructor
 * runs once on the UI thread and fills the target's fields in layout order. Each clickable view is
 * also kept in a private field, so unbind can detach its listener later. unbind may run only once:
 * it nulls every bound field on the activity, removes the click listeners and then forgets the
 * activity.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class InvoiceReturnActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here marks the bindings as cleared, which makes
   * a second unbind call throw.
   */
  private InvoiceReturnActivity target;

  /**
   * Saved click-target views, one per listener set in the constructor, kept so unbind can detach
   * listeners without going through the activity's fields.
   */
  private View view2131298066;

  private View view2131296692;

  private View view2131296551;

  private View view2131298885;

  private View view2131296690;

  @UiThread
  public InvoiceReturnActivity_ViewBinding(final InvoiceReturnActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found once as a plain View, then cast
    // to the field's type where there is a field, saved and given a listener, so all three steps
    // act on the same instance.
    View view;
    target.historyInfoScrollView = Utils.findRequiredViewAsType(source, R.id.history_info_scrollview, "field 'historyInfoScrollView'", PullToRefreshScrollView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.view_list_empty, "field 'emptyLayout'");
    target.infoTypeRLyt = Utils.findRequiredViewAsType(source, R.id.info_type_r_lyt, "field 'infoTypeRLyt'", RelativeLayout.class);
    target.infoTypeContentTv = Utils.findRequiredViewAsType(source, R.id.info_type_content_tv, "field 'infoTypeContentTv'", TextView.class);
    target.infoBillTitleRLyt = Utils.findRequiredViewAsType(source, R.id.info_bill_title_r_lyt, "field 'infoBillTitleRLyt'", RelativeLayout.class);
    target.infoBillTitleContentTv = Utils.findRequiredViewAsType(source, R.id.info_bill_title_content_tv, "field 'infoBillTitleContentTv'", TextView.class);
    target.infoInvoiceNumberRLyt = Utils.findRequiredViewAsType(source, R.id.info_invoice_number_r_lyt, "field 'infoInvoiceNumberRLyt'", RelativeLayout.class);
    target.infoInvoiceNumberContentTv = Utils.findRequiredViewAsType(source, R.id.info_invoice_number_content_tv, "field 'infoInvoiceNumberContentTv'", TextView.class);
    target.infoPriceRLyt = Utils.findRequiredViewAsType(source, R.id.info_price_r_lyt, "field 'infoPriceRLyt'", RelativeLayout.class);
    target.infoPriceContentTv = Utils.findRequiredViewAsType(source, R.id.info_price_content_tv, "field 'infoPriceContentTv'", TextView.class);
    target.infoInvoiceDetailRLyt = Utils.findRequiredViewAsType(source, R.id.info_invoice_detail_r_lyt, "field 'infoInvoiceDetailRLyt'", RelativeLayout.class);
    target.infoInvoiceDetailContentTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_detail_content, "field 'infoInvoiceDetailContentTv'", TextView.class);
    target.addressTipRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_address_tip, "field 'addressTipRlyt'", RelativeLayout.class);
    target.addressTipTv = Utils.findRequiredViewAsType(source, R.id.tv_address_tip, "field 'addressTipTv'", TextView.class);
    target.addressTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'addressTitleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    // The description names both the field and the onClick method, so a failed lookup of this id
    // reports both uses of the view.
    view = Utils.findRequiredView(source, R.id.tv_express_select, "field 'expressTv' and method 'onClick'");
    target.expressTv = Utils.castView(view, R.id.tv_express_select, "field 'expressTv'", TextView.class);
    view2131298066 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been handled, so a quick double tap reaches onClick once. Every listener here calls the same
    // target.onClick, so the activity must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expressNumTv = Utils.findRequiredViewAsType(source, R.id.et_express_num, "field 'expressNumTv'", EditText.class);
    // Although it is bound as an EditText, this view also gets a click listener that routes to
    // onClick.
    view = Utils.findRequiredView(source, R.id.et_cause, "field 'causeTv' and method 'onClick'");
    target.causeTv = Utils.castView(view, R.id.et_cause, "field 'causeTv'", EditText.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expressNumRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_express_num, "field 'expressNumRlyt'", RelativeLayout.class);
    target.expressRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_express, "field 'expressRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'applyTv' and method 'onClick'");
    target.applyTv = Utils.castView(view, R.id.tv_apply, "field 'applyTv'", TextView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and tv_cause_select get no field on the activity, only a click binding, so the
    // saved reference is the only handle unbind has to them.
    view = Utils.findRequiredView(source, R.id.tv_empty_query, "method 'onClick'");
    view2131298885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cause_select, "method 'onClick'");
    view2131296690 = view;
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
    // The target is read into a local variable and the field is cleared before any work, so a
    // repeated call fails at the null check instead of nulling fields twice.
    InvoiceReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from holding on to views after unbinding.
    target.historyInfoScrollView = null;
    target.emptyLayout = null;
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
    target.addressTipRlyt = null;
    target.addressTipTv = null;
    target.addressTitleTv = null;
    target.addressTv = null;
    target.expressTv = null;
    target.expressNumTv = null;
    target.causeTv = null;
    target.expressNumRlyt = null;
    target.expressRlyt = null;
    target.applyTv = null;

    // Listeners are removed through the saved references, not the activity's fields, because those
    // fields were just nulled and two of the clicked views never had a field. Each anonymous
    // listener captures the activity, so removing it also drops that reference from the view.
    view2131298066.setOnClickListener(null);
    view2131298066 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131298885.setOnClickListener(null);
    view2131298885 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
  }
}
