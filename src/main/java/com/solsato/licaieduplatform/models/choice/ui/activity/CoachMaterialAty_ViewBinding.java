/*
 * Fills the list and failure-layout fields of a CoachMaterialAty and sends clicks on the retry
 * button to its OnClick. It keeps the button so unbind can detach that listener again.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CoachMaterialAty_ViewBinding implements Unbinder {
  private CoachMaterialAty target;

  private View netRefreshView;

  @UiThread
  public CoachMaterialAty_ViewBinding(final CoachMaterialAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.lv_material_content, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.fail_layout, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.imgBtn_net_refresh, "method 'OnClick'");
    netRefreshView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks sends one request.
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
    CoachMaterialAty target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;

    netRefreshView.setOnClickListener(null);
    netRefreshView = null;
  }
}
