/*
 * Finds the required grid view by id for CertificationExamTopView and assigns it to the view's
 * field. unbind clears the field and throws if called a second time.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CertificationExamTopView_ViewBinding implements Unbinder {
  private CertificationExamTopView target;

  @UiThread
  public CertificationExamTopView_ViewBinding(CertificationExamTopView target, View source) {
    this.target = target;

    target.topGridView = Utils.findRequiredViewAsType(source, R.id.top_grid_view, "field 'topGridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationExamTopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topGridView = null;
  }
}
