/*
 * Binds the seven view fields of CommentFragment from its root view and routes clicks on the
 * reload button and the send-comment text to the fragment's onClick. unbind later clears those
 * fields and listeners. It can run only once, because the target is cleared on the first call.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.StudyHomeRefreshListView;

public class CommentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment and the two clickable views so that unbind can release them.
   */
  private CommentFragment target;

  private View sendCommentView;

  private View reloadBtnView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.commentGrade = Utils.findRequiredViewAsType(source, R.id.comment_grade, "field 'commentGrade'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", StudyHomeRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'onClick'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    reloadBtnView = view;
    // Both clickable views use DebouncingOnClickListener and forward to the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendcomment_tv, "field 'sendCommentTv' and method 'onClick'");
    target.sendCommentTv = Utils.castView(view, R.id.sendcomment_tv, "field 'sendCommentTv'", TextView.class);
    sendCommentView = view;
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
    CommentFragment target = this.target;
    // A second call fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the fragment keeps no references to the views.
    target.commentGrade = null;
    target.ratingBar = null;
    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;
    target.emptyTv = null;
    target.sendCommentTv = null;

    // The listeners are removed from the kept views so the views no longer call into the fragment.
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
  }
}
