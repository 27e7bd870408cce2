/*
 * Binds MyContinueAty's four view fields from a source view and routes taps on go_declare_tv and
 * continue_online_tv to onViewClicked; unbind clears the fields and listeners.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyContinueAty_ViewBinding implements Unbinder {
  private MyContinueAty target;

  /**
   * Both click views are kept only so unbind can remove their listeners.
   */
  private View goDeclareView;

  private View continueOnlineView;

  @UiThread
  public MyContinueAty_ViewBinding(final MyContinueAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in its message.
    view = Utils.findRequiredView(source, R.id.go_declare_tv, "field 'goDeclareTv' and method 'onViewClicked'");
    target.goDeclareTv = Utils.castView(view, R.id.go_declare_tv, "field 'goDeclareTv'", TextView.class);
    goDeclareView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.creditTv = Utils.findRequiredViewAsType(source, R.id.credit_tv, "field 'creditTv'", TextView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    // This view has no field on the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.continue_online_tv, "method 'onViewClicked'");
    continueOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContinueAty target = this.target;
    // Unbinding works once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goDeclareTv = null;
    target.creditTv = null;
    target.refreshListView = null;
    target.failedLyt = null;

    goDeclareView.setOnClickListener(null);
    goDeclareView = null;
    continueOnlineView.setOnClickListener(null);
    continueOnlineView = null;
  }
}
