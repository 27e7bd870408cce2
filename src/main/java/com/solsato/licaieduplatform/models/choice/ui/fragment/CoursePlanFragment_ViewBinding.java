/*
 * Looks up the fragment's list view, failure layout, reload button and empty text in the inflated
 * layout and stores them in its fields. It also sends reload clicks to the fragment's OnClick
 * method; unbind clears them again.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CoursePlanFragment_ViewBinding implements Unbinder {
  private CoursePlanFragment target;

  private View reloadBtnView;

  @UiThread
  public CoursePlanFragment_ViewBinding(final CoursePlanFragment target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'OnClick'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    reloadBtnView = view;
    // The debouncing listener ignores a tap that follows too soon, so a quick double tap sends a
    // single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePlanFragment target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;
    target.emptyTv = null;

    // Dropping the listener stops the button from keeping the fragment reachable.
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
