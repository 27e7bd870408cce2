/*
 * Fills ActivitiesMangeAty's view fields from a root view by id and sends clicks on enterTv and
 * mTxtClear to target.onClick through debouncing listeners. unbind clears the fields and
 * listeners, and a second call throws IllegalStateException.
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

public class ActivitiesMangeAty_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ActivitiesMangeAty target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view2131298428;

  private View view2131298885;

  @UiThread
  public ActivitiesMangeAty_ViewBinding(final ActivitiesMangeAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, naming the field in the
    // message.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    // enterTv is both a field and a click source, so it is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.enterTv, "field 'enterTv' and method 'onClick'");
    target.enterTv = Utils.castView(view, R.id.enterTv, "field 'enterTv'", TextView.class);
    view2131298428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTxtClear has no field; the view is stored only for later listener removal.
    view = Utils.findRequiredView(source, R.id.mTxtClear, "method 'onClick'");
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
    ActivitiesMangeAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.rLyt_search_empty = null;
    target.emptyTv = null;
    target.enterTv = null;

    view2131298428.setOnClickListener(null);
    view2131298428 = null;
    view2131298885.setOnClickListener(null);
    view2131298885 = null;
  }
}
