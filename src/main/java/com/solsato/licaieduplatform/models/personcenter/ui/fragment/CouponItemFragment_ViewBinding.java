/*
 * Binds the coupon fragment's layout. The constructor looks up four views and stores them in the
 * fragment's fields, failing if an id is missing, and wires receiveAll_tv and reload_btn to the
 * fragment's onClick through debounced listeners. unbind clears those fields and listeners and can
 * run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CouponItemFragment_ViewBinding implements Unbinder {
  private CouponItemFragment target;

  /**
   * Kept so unbind can remove the receiveAll_tv listener.
   */
  private View view2131298826;

  /**
   * Kept so unbind can remove the reload_btn listener.
   */
  private View view2131298885;

  @UiThread
  public CouponItemFragment_ViewBinding(final CouponItemFragment target, View source) {
    this.target = target;

    View view;
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'refreshListView'", PullToRefreshListView.class);
    // One lookup serves both the receiveAllTv field and its click listener.
    view = Utils.findRequiredView(source, R.id.receiveAll_tv, "field 'receiveAllTv' and method 'onClick'");
    target.receiveAllTv = Utils.castView(view, R.id.receiveAll_tv, "field 'receiveAllTv'", TextView.class);
    view2131298826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
    view2131298885 = view;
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
    CouponItemFragment target = this.target;
    // target is nulled just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.refreshListView = null;
    target.receiveAllTv = null;
    target.couponLayout = null;

    view2131298826.setOnClickListener(null);
    view2131298826 = null;
    view2131298885.setOnClickListener(null);
    view2131298885 = null;
  }
}
