/*
 * Binds AnswerDetailFragment's list, empty-state view and reload button from an inflated view, and
 * releases them on unbind. The constructor looks up each required view by id and installs a
 * debouncing listener that forwards clicks to target.onClick. unbind clears the fields and the
 * listener, and throws if called a second time.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AnswerDetailFragment_ViewBinding implements Unbinder {
  private AnswerDetailFragment target;

  /**
   * Held so unbind can remove the listener from the same view.
   */
  private View clickView;

  @UiThread
  public AnswerDetailFragment_ViewBinding(final AnswerDetailFragment target, View view) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(view,
        R.id.refresh_list, "field 'refreshListView'", PullToRefreshListView.class);

    target.emptyLayout = Utils.findRequiredView(view, R.id.empty_state, "field 'emptyLayout'");

    clickView = Utils.findRequiredView(view, R.id.reload, "method 'onClick'");

    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
