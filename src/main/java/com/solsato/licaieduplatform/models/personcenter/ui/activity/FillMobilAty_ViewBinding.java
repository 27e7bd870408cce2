/*
 * Binds FillMobilAty's five view fields from a source view and routes clicks on the get-code,
 * customer-service and finish views to target.onClick through debouncing listeners; unbind clears
 * the fields and the listeners.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class FillMobilAty_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already cleared.
   */
  private FillMobilAty target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View getVerificationView;

  private View fillMobilCallView;

  private View fillMobilBtnView;

  @UiThread
  public FillMobilAty_ViewBinding(final FillMobilAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. The
    // same View object then becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.get_verification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.get_verification, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    // All three clickable views call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etFillMobil = Utils.findRequiredViewAsType(source, R.id.et_fill_mobil, "field 'etFillMobil'", EditText.class);
    target.etFillMobilVcode = Utils.findRequiredViewAsType(source, R.id.et_fill_mobil_vcode, "field 'etFillMobilVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fill_mobil_call, "field 'fillMobilCall' and method 'onClick'");
    target.fillMobilCall = Utils.castView(view, R.id.fill_mobil_call, "field 'fillMobilCall'", TextView.class);
    fillMobilCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_mobil_btn, "field 'fillMobilBtn' and method 'onClick'");
    target.fillMobilBtn = Utils.castView(view, R.id.fill_mobil_btn, "field 'fillMobilBtn'", TextView.class);
    fillMobilBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillMobilAty target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerification = null;
    target.etFillMobil = null;
    target.etFillMobilVcode = null;
    target.fillMobilCall = null;
    target.fillMobilBtn = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the target.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    fillMobilCallView.setOnClickListener(null);
    fillMobilCallView = null;
    fillMobilBtnView.setOnClickListener(null);
    fillMobilBtnView = null;
  }
}
