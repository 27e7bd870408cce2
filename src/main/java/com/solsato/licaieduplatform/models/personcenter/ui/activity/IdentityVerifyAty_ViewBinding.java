/*
 * Wires IdentityVerifyAty to its layout. The constructor finds the three verify buttons in source,
 * stores them in the activity's fields and routes their clicks to the activity's onClick, and
 * unbind undoes all of it. The three View fields keep those same views so unbind can still detach
 * their listeners after the activity fields are cleared.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class IdentityVerifyAty_ViewBinding implements Unbinder {
  private IdentityVerifyAty target;

  private View phoneVerifyView;

  private View emailVerifyView;

  private View faceVerifyView;

  @UiThread
  public IdentityVerifyAty_ViewBinding(final IdentityVerifyAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_phone_verify, "field 'btnPhoneVerify' and method 'onClick'");
    target.btnPhoneVerify = Utils.castView(view, R.id.btn_phone_verify, "field 'btnPhoneVerify'", Button.class);
    phoneVerifyView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two
    // verifications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_verify, "field 'btnEmailVerify' and method 'onClick'");
    target.btnEmailVerify = Utils.castView(view, R.id.btn_email_verify, "field 'btnEmailVerify'", Button.class);
    emailVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face_verify, "field 'btnFaceVerify' and method 'onClick'");
    target.btnFaceVerify = Utils.castView(view, R.id.btn_face_verify, "field 'btnFaceVerify'", Button.class);
    faceVerifyView = view;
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
    IdentityVerifyAty target = this.target;
    // A second unbind throws instead of clearing again, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPhoneVerify = null;
    target.btnEmailVerify = null;
    target.btnFaceVerify = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    phoneVerifyView.setOnClickListener(null);
    phoneVerifyView = null;
    emailVerifyView.setOnClickListener(null);
    emailVerifyView = null;
    faceVerifyView.setOnClickListener(null);
    faceVerifyView = null;
  }
}
