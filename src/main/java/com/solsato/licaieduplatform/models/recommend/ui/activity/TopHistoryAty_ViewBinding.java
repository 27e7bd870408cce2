/*
 * Connects TopHistoryAty's two view fields and its back-button click to views found inside a
 * source view, and undoes both in unbind. The constructor throws through Utils when a required id
 * is absent, and the error message names the field or method involved.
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

public class TopHistoryAty_ViewBinding implements Unbinder {
  private TopHistoryAty target;

  private View backImgBtnView;

  @UiThread
  public TopHistoryAty_ViewBinding(final TopHistoryAty target, View source) {
    this.target = target;

    View view;
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.lyt_back_img_btn, "method 'onClick'");
    backImgBtnView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another, then
    // forwards the rest to target.onClick.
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
    TopHistoryAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the views are cleared, so a second unbind hits the
    // IllegalStateException above.
    this.target = null;

    target.rLyt_search_empty = null;
    target.refreshListView = null;

    backImgBtnView.setOnClickListener(null);
    backImgBtnView = null;
  }
}
