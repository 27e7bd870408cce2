/*
 * Connects MultiInvoiceOneOrderActivity to its layout: the constructor looks up the three required
 * views, assigns them to the activity's fields and routes btn_refresh clicks to the activity's
 * onClick. unbind reverses this by clearing those fields and the button listener, and a second
 * unbind throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MultiInvoiceOneOrderActivity_ViewBinding implements Unbinder {
  private MultiInvoiceOneOrderActivity target;

  /**
   * Kept only so unbind can remove the listener from btn_refresh.
   */
  private View refreshView;

  @UiThread
  public MultiInvoiceOneOrderActivity_ViewBinding(final MultiInvoiceOneOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'refreshListView'", PullToRefreshListView.class);
    target.historyEmptyILyt = Utils.findRequiredView(source, R.id.vw_employ_null, "field 'historyEmptyILyt'");
    target.mutiFlyt = Utils.findRequiredViewAsType(source, R.id.mutiFlyt, "field 'mutiFlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    refreshView = view;
    // Debouncing drops rapid repeat taps, so a double tap sends one refresh request.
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
    MultiInvoiceOneOrderActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.historyEmptyILyt = null;
    target.mutiFlyt = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
