/*
 * Wires the views of ExampleAty and the status button's click handler to it. Views are looked up
 * from the source view at construction time. unbind undoes the bindings once and throws if it is
 * called again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class ExampleAty_ViewBinding implements Unbinder {
  private ExampleAty target;

  private View statusButtonView;

  @UiThread
  public ExampleAty_ViewBinding(final ExampleAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.rec_activity_example_list, "field 'refreshListView'", PullToRefreshExpandableListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.example_failed_lyt, "field 'failedLyt'");
    // The status button is kept in a field so unbind can detach its listener. The debouncing
    // listener passes each click to ExampleAty.onClick.
    view = Utils.findRequiredView(source, R.id.status_button, "method 'onClick'");
    statusButtonView = view;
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
    ExampleAty target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;

    statusButtonView.setOnClickListener(null);
    statusButtonView = null;
  }
}
