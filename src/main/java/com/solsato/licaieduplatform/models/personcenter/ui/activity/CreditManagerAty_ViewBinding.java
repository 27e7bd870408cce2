/*
 * Connects a CreditManagerAty to its layout. The constructor looks up each required view in source
 * by id and stores it in the activity's fields. It attaches debouncing click listeners to the
 * detail link, the sign button and the retry button, and each of these forwards to target.onClick.
 * unbind nulls those fields, detaches the three listeners, and refuses a second call.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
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

public class CreditManagerAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private CreditManagerAty target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View creditDetailView;

  private View signView;

  private View retryView;

  /**
   * Each lookup carries a description naming the field or method, which is reported if the
   * required view is absent from source.
   */
  @UiThread
  public CreditManagerAty_ViewBinding(final CreditManagerAty target, View source) {
    this.target = target;

    View view;
    target.rLyt_failed_empty = Utils.findRequiredView(source, R.id.rLyt_failed_empty, "field 'rLyt_failed_empty'");
    target.dayTaskListView = Utils.findRequiredViewAsType(source, R.id.mLv_day_task_list, "field 'dayTaskListView'", MyListView.class);
    target.newTaskListView = Utils.findRequiredViewAsType(source, R.id.mLv_new_task_list, "field 'newTaskListView'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
    target.creditTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_credit_total, "field 'creditTotalTv'", TextView.class);
    // view is assigned inside the call so the same view can receive the click listener afterwards.
    target.creditDetailTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_credit_manager, "field 'creditDetailTv' and method 'onClick'"), R.id.tv_credit_manager, "field 'creditDetailTv'", TextView.class);
    creditDetailView = view;
    // Debouncing keeps rapid repeated taps from reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.creditSignRlyt = Utils.findRequiredViewAsType(source, R.id.rly_sign, "field 'creditSignRlyt'", RelativeLayout.class);
    target.firstLineLlyt = Utils.findRequiredViewAsType(source, R.id.ll_first_line, "field 'firstLineLlyt'", LinearLayout.class);
    target.twoLineLlyt = Utils.findRequiredViewAsType(source, R.id.ll_two_line, "field 'twoLineLlyt'", LinearLayout.class);
    target.signTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_sign, "field 'signTv' and method 'onClick'"), R.id.tv_sign, "field 'signTv'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The retry view gets no field in the activity; it is kept only here, for its listener.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Fields are cleared before listeners are detached; a second call throws, because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreditManagerAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rLyt_failed_empty = null;
    target.dayTaskListView = null;
    target.newTaskListView = null;
    target.scrollView = null;
    target.creditTotalTv = null;
    target.creditDetailTv = null;
    target.creditSignRlyt = null;
    target.firstLineLlyt = null;
    target.twoLineLlyt = null;
    target.signTv = null;

    creditDetailView.setOnClickListener(null);
    creditDetailView = null;
    signView.setOnClickListener(null);
    signView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
