/*
 * Connects TeacherDetailCourseFragment's fields to the views of its layout and routes clicks on
 * the reconnect button to its onClick through a debouncing listener. unbind undoes both and may
 * run only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TeacherDetailCourseFragment_ViewBinding implements Unbinder {
  private TeacherDetailCourseFragment target;

  /**
   * Kept so that unbind can detach the click listener from the reconnect button.
   */
  private View view2131298885;

  @UiThread
  public TeacherDetailCourseFragment_ViewBinding(final TeacherDetailCourseFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view stops binding with an exception naming the field or
    // method.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listview_teacher_course, "field 'refreshListView'", PullToRefreshListView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.rlty_empty_recommend, "field 'emptyLayout'");
    view = Utils.findRequiredView(source, R.id.btn_reconnect, "method 'onClick'");
    view2131298885 = view;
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
    TeacherDetailCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;

    view2131298885.setOnClickListener(null);
    view2131298885 = null;
  }
}
