/*
 * Connects CourseAboutFragment to its layout: the constructor looks up each required view by id,
 * assigns it to the fragment's field and routes reload button clicks through a debouncing listener
 * to the fragment's OnClick. unbind clears those fields and the listener and may run only once,
 * after the constructor.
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

public class CourseAboutFragment_ViewBinding implements Unbinder {
  private CourseAboutFragment target;

  /**
   * Kept only so unbind can detach the click listener from the reload button.
   */
  private View reloadBtnView;

  @UiThread
  public CourseAboutFragment_ViewBinding(final CourseAboutFragment target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'OnClick'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    reloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAboutFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;
    target.emptyTv = null;

    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
