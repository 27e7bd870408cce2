/*
 * Binds PracticalMoreAty's pull-to-refresh list and its empty-state view by id. Either lookup
 * fails with the quoted field name if its id is missing from source. unbind nulls both fields and
 * the target, and a second call throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PracticalMoreAty_ViewBinding implements Unbinder {
  private PracticalMoreAty target;

  @UiThread
  public PracticalMoreAty_ViewBinding(PracticalMoreAty target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshListView.class);
    // The empty view is bound untyped because the activity only searches inside it and toggles its
    // visibility.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalMoreAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any repeated unbind fail.
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;
  }
}
