/*
 * Binds a QuestionBankItemFragment's views to its fields. The constructor looks up the refresh
 * list, the failure layout and the reload button inside the given root view, and it sends
 * reload-button clicks to the fragment's OnClick. unbind nulls those fields, removes the click
 * listener and can run only once per binding object.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class QuestionBankItemFragment_ViewBinding implements Unbinder {
  private QuestionBankItemFragment target;

  private View reloadBtnView;

  @UiThread
  public QuestionBankItemFragment_ViewBinding(final QuestionBankItemFragment target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.item_refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'reloadBtn' and method 'OnClick'");
    target.reloadBtn = Utils.castView(view, R.id.btn_reload, "field 'reloadBtn'", Button.class);
    reloadBtnView = view;
    // The debouncing listener filters out rapid repeated clicks before they reach the fragment's
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankItemFragment target = this.target;
    // The first call sets target to null, so a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;

    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
