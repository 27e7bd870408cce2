/*
 * Connects TutorScheduleAty to its layout: it looks up the empty-state layout and the
 * pull-to-refresh list, stores them in the activity's fields, and routes clicks on five views to
 * the activity's single onClick method. The constructor does every lookup and listener setup from
 * a root view. unbind reverses the constructor: it clears the fields, removes the listeners and
 * drops its own references, and a second call throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TutorScheduleAty_ViewBinding implements Unbinder {
  private TutorScheduleAty target;

  private View returnPageView;

  private View findHerView;

  private View infoView;

  private View titleView;

  private View screenBoxView;

  @UiThread
  public TutorScheduleAty_ViewBinding(final TutorScheduleAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given type.
    target.rLyt_search_empty = Utils.findRequiredViewAsType(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'", RelativeLayout.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.iv_return_page, "method 'onClick'");
    returnPageView = view;
    // The same DebouncingOnClickListener is used for every target, so a quick second tap right
    // after a click is dropped instead of calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_her, "method 'onClick'");
    findHerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_title, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_screen_box, "method 'onClick'");
    screenBoxView = view;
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
    TutorScheduleAty target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rLyt_search_empty = null;
    target.refreshListView = null;

    // Removing each listener cuts the link from the views back to the activity before the view
    // references are dropped.
    returnPageView.setOnClickListener(null);
    returnPageView = null;
    findHerView.setOnClickListener(null);
    findHerView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    screenBoxView.setOnClickListener(null);
    screenBoxView = null;
  }
}
