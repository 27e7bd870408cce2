/*
 * Looks up TestTutorAty's views in the source view when constructed, stores three of them in the
 * activity's fields and sends clicks on six views to the activity's single onClick(View), which
 * tells them apart by the view passed in. Each clicked view is also kept in a field of its own, so
 * unbind can later take its listener off. The constructor must run before the activity reads those
 * fields. unbind may run only once: a second call throws because target is already null.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solsato.licaieduplatform.R;

/**
 * Binds TestTutorAty's views and clicks for ButterKnife.bind(this); the same bindings as the
 * older TestTutorAty$$ViewBinder, in the form this ButterKnife finds.
 */
public class TestTutorAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here marks the bindings as already released.
   */
  private TestTutorAty target;

  private View imgBtnBackView;

  private View editHomeSearchView;

  private View imgBtnCancelView;

  private View imgBtnSearchView;

  private View titleFilterBtnView;

  private View titleMoreTvView;

  @UiThread
  public TestTutorAty_ViewBinding(final TestTutorAty target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener; the per-view fields keep each one after
    // this moves on.
    View view;
    // findRequiredView throws if the id is not under source, naming the quoted field in its
    // message, so a layout without one of these ids fails at bind time.
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.pullswipe_search, "field 'refreshListView'", PullToRefreshGridView.class);
    // The back button is both a field and a click target, so it is fetched once and then cast to
    // ImageButton; a view of any other class makes castView throw.
    view = Utils.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.imgBtn_back, "field 'imgBtnBack'", ImageButton.class);
    imgBtnBackView = view;
    // DebouncingOnClickListener ignores further clicks that follow a delivered one in quick
    // succession, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only views have no field on the activity; this binder's own field is the only
    // reference it keeps to them.
    view = Utils.findRequiredView(source, R.id.edit_home_search, "method 'onClick'");
    editHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_cancel, "method 'onClick'");
    imgBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_search, "method 'onClick'");
    imgBtnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_filter_btn, "method 'onClick'");
    titleFilterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more_tv, "method 'onClick'");
    titleMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestTutorAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its hold on views of a layout that is being torn down.
    target.rLyt_search_empty = null;
    target.refreshListView = null;
    target.imgBtnBack = null;

    // The listener is removed before the reference is dropped, because afterwards the binder has
    // no handle on the view; the listener's closure holds target, so a left-over listener would
    // keep the activity reachable from the view.
    imgBtnBackView.setOnClickListener(null);
    imgBtnBackView = null;
    editHomeSearchView.setOnClickListener(null);
    editHomeSearchView = null;
    imgBtnCancelView.setOnClickListener(null);
    imgBtnCancelView = null;
    imgBtnSearchView.setOnClickListener(null);
    imgBtnSearchView = null;
    titleFilterBtnView.setOnClickListener(null);
    titleFilterBtnView = null;
    titleMoreTvView.setOnClickListener(null);
    titleMoreTvView = null;
  }
}
