/*
 * Binds the views of SiteActivitiesSuccessAty's layout into its fields and sends clicks on
 * activityTv, orderTv and refresh to target.onClick through debouncing listeners. Every lookup is
 * required, so a missing or wrongly typed view throws when the binding is built, and unbind clears
 * the fields and listeners once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;

public class SiteActivitiesSuccessAty_ViewBinding implements Unbinder {
  private SiteActivitiesSuccessAty target;

  /**
   * Kept so unbind can detach these listeners. refresh has no field on the activity, so this
   * reference is its only handle.
   */
  private View activityTvView;

  private View orderTvView;

  private View refreshView;

  @UiThread
  public SiteActivitiesSuccessAty_ViewBinding(final SiteActivitiesSuccessAty target, View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    // Looked up untyped so the same instance is both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activityTv, "field 'activityTv' and method 'onClick'");
    target.activityTv = Utils.castView(view, R.id.activityTv, "field 'activityTv'", TextView.class);
    activityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderTv, "field 'orderTv' and method 'onClick'");
    target.orderTv = Utils.castView(view, R.id.orderTv, "field 'orderTv'", TextView.class);
    orderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // certUrl gets no listener here. Uploads reach it only through onActivityResult.
    target.certUrl = Utils.findRequiredViewAsType(source, R.id.certUrl, "field 'certUrl'", UploadingHeadPic.class);
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onClick'");
    refreshView = view;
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
    SiteActivitiesSuccessAty target = this.target;
    // The first call clears the target, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.noticeTv = null;
    target.tipTv = null;
    target.activityTv = null;
    target.orderTv = null;
    target.certUrl = null;

    // The listeners capture the target, so removing them lets the activity be released even if the
    // views outlive it.
    activityTvView.setOnClickListener(null);
    activityTvView = null;
    orderTvView.setOnClickListener(null);
    orderTvView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
