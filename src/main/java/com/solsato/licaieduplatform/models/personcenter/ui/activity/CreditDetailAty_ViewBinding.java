/*
 * Connects CreditDetailAty's fields to views in the given layout: the refresh list, divider,
 * empty-state view and dateTv. It sends clicks on dateTv and TextViewRight to the activity's
 * single onClick through debouncing listeners. unbind nulls every field and listener it set, once
 * only; a later call throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CreditDetailAty_ViewBinding implements Unbinder {
  private CreditDetailAty target;

  /**
   * Kept so that unbind can remove the listener on dateTv.
   */
  private View viewDateTv;

  /**
   * Kept so that unbind can remove the listener on the right title button.
   */
  private View viewTextViewRight;

  @UiThread
  public CreditDetailAty_ViewBinding(final CreditDetailAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.txt_refresh_list, "field 'refreshListView'", PullToRefreshListView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    // One lookup serves both the dateTv field and its click handler; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onClick'");
    target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
    viewDateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TextViewRight, "method 'onClick'");
    viewTextViewRight = view;
    // Both buttons share one onClick, which tells them apart by view id.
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
    CreditDetailAty target = this.target;
    // target is nulled on the first unbind, so a repeated call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.lineView = null;
    target.rLyt_search_empty = null;
    target.dateTv = null;

    viewDateTv.setOnClickListener(null);
    viewDateTv = null;
    viewTextViewRight.setOnClickListener(null);
    viewTextViewRight = null;
  }
}
