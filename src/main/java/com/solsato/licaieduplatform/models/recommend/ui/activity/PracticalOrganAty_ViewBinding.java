/*
 * Binds PracticalOrganAty's pull-to-refresh list and its empty-state view by id. Either lookup
 * fails with the quoted field name if its id is missing from source. unbind nulls both fields and
 * the target, so a second call throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PracticalOrganAty_ViewBinding implements Unbinder {
  private PracticalOrganAty target;

  @UiThread
  public PracticalOrganAty_ViewBinding(PracticalOrganAty target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.list_deep, "field 'refreshListView'", PullToRefreshListView.class);
    // The list is found under R.id.list_deep, and the empty view is bound untyped.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalOrganAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyView = null;
  }
}
