/*
 * Binds ModifyPasswordPersonAty's two password inputs and submit button to its fields. Clicks on
 * the submit button and on the header back image both go to the activity's single onClick, which
 * tells them apart by view id. Both clicked views are kept so unbind can detach their listeners.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class ModifyPasswordPersonAty_ViewBinding implements Unbinder {
  private ModifyPasswordPersonAty target;

  private View modifyPasswordBtnView;

  private View headLeftView;

  @UiThread
  public ModifyPasswordPersonAty_ViewBinding(final ModifyPasswordPersonAty target, View source) {
    this.target = target;

    View view;
    target.oldPasswordPerson = Utils.findRequiredViewAsType(source, R.id.old_password_person, "field 'oldPasswordPerson'", EditText.class);
    target.newPasswordPerson = Utils.findRequiredViewAsType(source, R.id.new_password_person, "field 'newPasswordPerson'", EditText.class);
    // The submit view is looked up once and serves both as the button field and as a click source.
    view = Utils.findRequiredView(source, R.id.modify_password_person_btn, "field 'modifyPasswordPersonBtn' and method 'onClick'");
    target.modifyPasswordPersonBtn = Utils.castView(view, R.id.modify_password_person_btn, "field 'modifyPasswordPersonBtn'", Button.class);
    modifyPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back image has no field in the activity and is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.head_left_img, "method 'onClick'");
    headLeftView = view;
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
    ModifyPasswordPersonAty target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordPerson = null;
    target.newPasswordPerson = null;
    target.modifyPasswordPersonBtn = null;

    modifyPasswordBtnView.setOnClickListener(null);
    modifyPasswordBtnView = null;
    headLeftView.setOnClickListener(null);
    headLeftView = null;
  }
}
