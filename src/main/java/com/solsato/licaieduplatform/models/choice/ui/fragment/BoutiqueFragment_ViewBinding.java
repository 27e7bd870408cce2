/*
 * Looks up the grid and the empty-state view in the root view and assigns them to
 * BoutiqueFragment's fields; unbind sets both fields back to null.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class BoutiqueFragment_ViewBinding implements Unbinder {
  private BoutiqueFragment target;

  @UiThread
  public BoutiqueFragment_ViewBinding(BoutiqueFragment target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshGridView.class);
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BoutiqueFragment target = this.target;
    // target is cleared on the first unbind, so any second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.rLyt_search_empty = null;
  }
}
