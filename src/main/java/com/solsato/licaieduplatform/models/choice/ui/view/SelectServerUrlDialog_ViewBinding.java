/*
 * Binds SelectServerUrlDialog's two radio groups and confirm text view from a source view by id,
 * using Utils.findRequiredViewAsType, which fails when a view is absent or of the wrong type.
 * unbind clears those fields and the stored target so the dialog no longer holds the views.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class SelectServerUrlDialog_ViewBinding implements Unbinder {
  private SelectServerUrlDialog target;

  @UiThread
  public SelectServerUrlDialog_ViewBinding(SelectServerUrlDialog target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.radiogroup1, "field 'mRadioGroup1'", RadioGroup.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServerUrlDialog target = this.target;
    // Clearing target makes a second unbind call throw here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mRadioGroup1 = null;
    target.sureTv = null;
  }
}
