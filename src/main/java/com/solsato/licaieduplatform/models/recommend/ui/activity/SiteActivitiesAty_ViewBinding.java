/*
 * Wires SiteActivitiesAty to its layout: the constructor looks up the empty layout and the list by
 * id and stores them in the activity's fields, then gives the upload and refresh buttons debounced
 * listeners that forward to onClick. unbind undoes this by nulling those fields and removing both
 * listeners.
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

public class SiteActivitiesAty_ViewBinding implements Unbinder {
  private SiteActivitiesAty target;

  /**
   * The clicked views are kept so that unbind can remove their listeners later.
   */
  private View uploadBtnView;

  private View refreshView;

  @UiThread
  public SiteActivitiesAty_ViewBinding(final SiteActivitiesAty target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing from the layout.
    target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.person_mylistview, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'onClick'");
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRefresh, "method 'onClick'");
    refreshView = view;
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
    SiteActivitiesAty target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.refreshListView = null;

    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
