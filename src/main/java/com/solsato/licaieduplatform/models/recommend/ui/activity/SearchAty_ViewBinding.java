/*
 * Connects SearchAty's annotated fields to views found in source, and sends clicks on back,
 * edit_clear and btn_search to target.onClick through debouncing listeners. unbind clears those
 * fields and listeners, and a second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchAty_ViewBinding implements Unbinder {
  private SearchAty target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view2131297685;

  private View view2131297258;

  private View view2131297687;

  @UiThread
  public SearchAty_ViewBinding(final SearchAty target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source, and the message names the field.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'refreshListView'", PullToRefreshListView.class);
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    target.listlLyt = Utils.findRequiredView(source, R.id.llyt3, "field 'listlLyt'");
    target.searchPop = Utils.findRequiredView(source, R.id.searchPop, "field 'searchPop'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131297685 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_clear, "method 'onClick'");
    view2131297258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view2131297687 = view;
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
    SearchAty target = this.target;
    // target becoming null marks the bindings as cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.rLyt_search_empty = null;
    target.listlLyt = null;
    target.searchPop = null;

    view2131297685.setOnClickListener(null);
    view2131297685 = null;
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
    view2131297687.setOnClickListener(null);
    view2131297687 = null;
  }
}
