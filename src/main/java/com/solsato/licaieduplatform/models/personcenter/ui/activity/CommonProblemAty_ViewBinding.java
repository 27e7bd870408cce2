/*
 * Binds CommonProblemAty's ListView field and routes taps on relative_layout_help_consult to its
 * onClick. It keeps that view so unbind can remove the listener after clearing the field.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CommonProblemAty_ViewBinding implements Unbinder {
  private CommonProblemAty target;

  private View viewHelpConsult;

  @UiThread
  public CommonProblemAty_ViewBinding(final CommonProblemAty target, View source) {
    this.target = target;

    View view;
    target.problemListView = Utils.findRequiredViewAsType(source, R.id.problem_lv, "field 'problemListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.relative_layout_help_consult, "method 'onClick'");
    viewHelpConsult = view;
    // Quick repeated taps are dropped, so a double tap opens consultation once.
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
    CommonProblemAty target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemListView = null;

    viewHelpConsult.setOnClickListener(null);
    viewHelpConsult = null;
  }
}
