/*
 * Connects CourseLiveAty's annotated fields and its click handler to views in a layout. The
 * constructor looks up each required view, stores it in the activity and wires the answer and
 * comment buttons, and unbind reverses all of that.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CourseLiveAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private CourseLiveAty target;

  /**
   * Kept so unbind can detach the listeners; the comment button is held only here, since the
   * activity has no field for it.
   */
  private View answerClickView;
  private View commentClickView;

  @UiThread
  public CourseLiveAty_ViewBinding(CourseLiveAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the view is absent or of the
    // wrong type, so the layout must contain every id used here.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_btn, "field 'answerBtn' and method 'onViewClicked'");
    target.answerBtn = Utils.castView(view, R.id.answer_btn, "field 'answerBtn'", TextView.class);
        answerClickView = view;
        // Both buttons go through a debouncing listener that drops a click arriving right after
        // another, and both call the same onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.comment_btn, "method 'onViewClicked'");
        commentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLiveAty target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;
    target.emptyTv = null;
    target.answerBtn = null;
    target.bottomLayout = null;

    // Listeners are removed so the views no longer call back into the released activity.
    answerClickView.setOnClickListener(null);
    answerClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
