/*
 * Binds the activity's annotated view fields by resource id from the given root view and routes
 * reload button clicks to the activity's onClick through a debouncing listener. Each view is
 * looked up as required and cast to the field's type. unbind nulls every bound field and detaches
 * the click listener, and a second call throws because the target is already cleared.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CFPDetailTeacherAty_ViewBinding implements Unbinder {
  private CFPDetailTeacherAty target;

  /**
   * Kept so that unbind can remove the click listener after the target's reloadBtn field has been
   * nulled.
   */
  private View reloadBtnView;

  @UiThread
  public CFPDetailTeacherAty_ViewBinding(final CFPDetailTeacherAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_include, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'onClick'");
    target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
    reloadBtnView = view;
    // The debouncing listener keeps rapid repeated taps from reaching onClick, which would
    // otherwise restart loading of page 1 each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.closeImgBtn = Utils.findRequiredViewAsType(source, R.id.closeImgBtn, "field 'closeImgBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CFPDetailTeacherAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast with the exception above.
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;
    target.emptyTv = null;
    target.titleTv = null;
    target.closeImgBtn = null;

    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
