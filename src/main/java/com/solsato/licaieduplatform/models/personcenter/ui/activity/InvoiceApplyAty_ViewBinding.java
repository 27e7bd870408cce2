/*
 * Wires InvoiceApplyAty to its layout. The constructor finds the scroll view, list, empty layouts
 * and tip text and stores them in the activity's fields. It also routes the history, rules and
 * apply buttons to the activity's onClick through debouncing listeners, and unbind undoes all of
 * it. The three View fields exist only so unbind can still reach the buttons, which have no field
 * in the activity.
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
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class InvoiceApplyAty_ViewBinding implements Unbinder {
  private InvoiceApplyAty target;

  private View historyView;

  private View rulesView;

  private View applyView;

  @UiThread
  public InvoiceApplyAty_ViewBinding(final InvoiceApplyAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is of another type, so a
    // layout change that drops or retypes one of these ids breaks at binding rather than later.
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_scrollview, "field 'refreshScrollView'", PullToRefreshScrollView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", MyListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.invoiceTipTv = Utils.findRequiredViewAsType(source, R.id.invoice_tip_tv, "field 'invoiceTipTv'", TextView.class);
    target.emptyRlyt = Utils.findRequiredViewAsType(source, R.id.empty_rlyt, "field 'emptyRlyt'", RelativeLayout.class);
    // The description names only the method, since these buttons are bound for clicks alone.
    view = Utils.findRequiredView(source, R.id.btn_invoice_history, "method 'onClick'");
    historyView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap on apply sends one list
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invoice_rules, "method 'onClick'");
    rulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invoice_apply, "method 'onClick'");
    applyView = view;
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
    InvoiceApplyAty target = this.target;
    // A second unbind throws instead of clearing again, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshScrollView = null;
    target.refreshListView = null;
    target.emptyLayout = null;
    target.invoiceTipTv = null;
    target.emptyRlyt = null;

    // Listeners are removed so the buttons no longer hold a reference back to the activity.
    historyView.setOnClickListener(null);
    historyView = null;
    rulesView.setOnClickListener(null);
    rulesView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
