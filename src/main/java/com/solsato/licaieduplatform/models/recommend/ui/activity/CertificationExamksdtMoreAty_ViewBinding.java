/*
 * Binds the two view fields of CertificationExamksdtMoreAty to views found by id under source, and
 * clears them in unbind. Butter Knife's findRequired calls throw an IllegalStateException naming
 * the field when the id is not found.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CertificationExamksdtMoreAty_ViewBinding implements Unbinder {
  private CertificationExamksdtMoreAty target;

  @UiThread
  public CertificationExamksdtMoreAty_ViewBinding(CertificationExamksdtMoreAty target,
      View source) {
    this.target = target;

    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    // Also checks that the view is a PullToRefreshListView before assigning it.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationExamksdtMoreAty target = this.target;
    // unbind may run once per binding, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rLyt_search_empty = null;
    target.refreshListView = null;
  }
}
