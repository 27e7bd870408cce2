/*
 * Binds PersonSubBranchAty's edit text and tip view from a source view, failing if either id is
 * missing, and attaches no listeners. unbind nulls both fields and throws if called again, because
 * the first call clears target.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class PersonSubBranchAty_ViewBinding implements Unbinder {
  private PersonSubBranchAty target;

  @UiThread
  public PersonSubBranchAty_ViewBinding(PersonSubBranchAty target, View source) {
    this.target = target;

    target.subsubBranchEt = Utils.findRequiredViewAsType(source, R.id.subsub_branch_et, "field 'subsubBranchEt'", EditText.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSubBranchAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subsubBranchEt = null;
    target.tipTv = null;
  }
}
