/*
 * Wires a CourseCommentPopWindow to its inflated layout. The constructor looks up each required
 * view by id, stores it in the popup's package-private fields, and routes clicks on the close and
 * write buttons to its onClick. unbind reverses this once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CourseCommentPopWindow_ViewBinding implements Unbinder {
  private CourseCommentPopWindow target;

  /**
   * Kept so unbind can detach the click listeners from these two views.
   */
  private View viewCloseBtn;

  private View viewWriteComment;

  @UiThread
  public CourseCommentPopWindow_ViewBinding(final CourseCommentPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the error.
    target.totalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'totalSize'", TextView.class);
    target.commentGrade = Utils.findRequiredViewAsType(source, R.id.comment_grade, "field 'commentGrade'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.comments_list, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    viewCloseBtn = view;
    // DebouncingOnClickListener drops a click that follows too soon after the previous one, so a
    // rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_comment, "method 'onClick'");
    viewWriteComment = view;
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
    CourseCommentPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail immediately.
    this.target = null;

    target.totalSize = null;
    target.commentGrade = null;
    target.ratingBar = null;
    target.refreshListView = null;
    target.failedLyt = null;
    target.emptyTv = null;

    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewWriteComment.setOnClickListener(null);
    viewWriteComment = null;
  }
}
