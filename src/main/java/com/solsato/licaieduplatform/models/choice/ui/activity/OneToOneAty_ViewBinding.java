/*
 * Binds OneToOneAty's pull-to-refresh list and failure layout by view id and clears both fields
 * again in unbind.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OneToOneAty_ViewBinding implements Unbinder {
  private OneToOneAty target;

  @UiThread
  public OneToOneAty_ViewBinding(OneToOneAty target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.lv_one2one, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.inc_request_failed, "field 'failedLyt'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OneToOneAty target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
  }
}
