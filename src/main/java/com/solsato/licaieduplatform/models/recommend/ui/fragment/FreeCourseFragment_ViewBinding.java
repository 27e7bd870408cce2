/*
 * Connects FreeCourseFragment to its layout: the constructor looks up three views by id and stores
 * them in the fragment's fields, and unbind clears those fields again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class FreeCourseFragment_ViewBinding implements Unbinder {
  private FreeCourseFragment target;

  @UiThread
  public FreeCourseFragment_ViewBinding(FreeCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshGridView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLyt, "field 'emptyLayout'");
    target.topGridView = Utils.findRequiredViewAsType(source, R.id.topGridView, "field 'topGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCourseFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;
    target.topGridView = null;
  }
}
