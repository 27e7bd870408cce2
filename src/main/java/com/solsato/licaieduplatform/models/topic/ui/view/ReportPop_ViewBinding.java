/*
 * Wires ReportPop's three text views from the inflated layout and forwards clicks on the report
 * and delete views to ReportPop.onClick. ButterKnife.bind creates it; unbind undoes the wiring
 * once, clearing the target's fields and the click listeners.
 */
package com.solsato.licaieduplatform.models.topic.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class ReportPop_ViewBinding implements Unbinder {
  private ReportPop target;

  private View reportTvView;

  private View deleteTvView;

  @UiThread
  public ReportPop_ViewBinding(final ReportPop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'reportTv' and method 'onClick'");
    target.reportTv = Utils.castView(view, R.id.report_tv, "field 'reportTv'", TextView.class);
    reportTvView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // shareImg gets no click listener, so no view reference is kept for it.
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onClick'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.reportTv = null;
    target.shareImg = null;
    target.deleteTv = null;

    // The kept views let unbind detach listeners that still reference the target.
    reportTvView.setOnClickListener(null);
    reportTvView = null;
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
  }
}
