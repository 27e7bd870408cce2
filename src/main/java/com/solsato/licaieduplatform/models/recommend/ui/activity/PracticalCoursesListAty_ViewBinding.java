/*
 * Looks up the six views that PracticalCoursesListAty marks with @BindView inside a source view,
 * stores them on the target, and sets them back to null in unbind.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PracticalCoursesListAty_ViewBinding implements Unbinder {
  private PracticalCoursesListAty target;

  @UiThread
  public PracticalCoursesListAty_ViewBinding(PracticalCoursesListAty target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing, so a layout without one of these ids
    // fails at bind time.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", PullToRefreshScrollView.class);
    target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
    target.shiwuView = Utils.findRequiredView(source, R.id.shiwu_view, "field 'shiwuView'");
    target.newView = Utils.findRequiredView(source, R.id.newest_view, "field 'newView'");
    target.shiwuListLLyt = Utils.findRequiredViewAsType(source, R.id.shiwu_list, "field 'shiwuListLLyt'", LinearLayout.class);
    target.faceView = Utils.findRequiredView(source, R.id.face_list, "field 'faceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalCoursesListAty target = this.target;
    // unbind may run only once; clearing target makes a second call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.view_list_empty = null;
    target.shiwuView = null;
    target.newView = null;
    target.shiwuListLLyt = null;
    target.faceView = null;
  }
}
