/*
 * ButterKnife-style Unbinder for LoadingDialogOrg. The constructor looks up four required views,
 * point_1 to point_4, in the source view in the order 2, 4, 3, 1, and collects them into a
 * null-filtered list. unbind refuses to run when no target is set.
 */
package com.solsato.licaieduplatform.bases.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class LoadingDialogOrg_ViewBinding implements Unbinder {
  private LoadingDialogOrg target;

  @UiThread
  public LoadingDialogOrg_ViewBinding(LoadingDialogOrg target, View source) {
    // findRequiredView fails with an exception naming the field 'points' when any of the four ids
    // is absent from source.
    Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.point_2, "field 'points'"),
        Utils.findRequiredView(source, R.id.point_4, "field 'points'"),
        Utils.findRequiredView(source, R.id.point_3, "field 'points'"),
        Utils.findRequiredView(source, R.id.point_1, "field 'points'")});
    // LoadingDialogOrg has no 'points' field to receive the views
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
