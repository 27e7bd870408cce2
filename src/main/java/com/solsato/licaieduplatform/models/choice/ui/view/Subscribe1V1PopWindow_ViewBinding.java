/*
 * Butter Knife binding that sets the popup's three view fields from the inflated source view and
 * clears them again on unbind.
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

public class Subscribe1V1PopWindow_ViewBinding implements Unbinder {
  private Subscribe1V1PopWindow target;

  @UiThread
  public Subscribe1V1PopWindow_ViewBinding(Subscribe1V1PopWindow target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.warnTv = Utils.findRequiredViewAsType(source, R.id.one_toone_tip, "field 'warnTv'", TextView.class);
    target.subscribeName = Utils.findRequiredViewAsType(source, R.id.one_toone_teacher, "field 'subscribeName'", TextView.class);
    target.subscribeTimeLayout = Utils.findRequiredViewAsType(source, R.id.one_toone_time_layout, "field 'subscribeTimeLayout'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Subscribe1V1PopWindow target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the popup's references to its views.
    target.warnTv = null;
    target.subscribeName = null;
    target.subscribeTimeLayout = null;
  }
}
