/*
 * Connects the views of AccountIdentificationAty's layout to its fields and click handler. The
 * constructor looks up seven views by id, casts them to the field types, and gives the type label,
 * the submit button and the arrow a debounced click listener that calls onClick. unbind reverses
 * this by nulling the fields and detaching the three listeners, and it may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AccountIdentificationAty_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the bindings as released.
   */
  private AccountIdentificationAty target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View idCardTypeView;

  private View nextBtnView;

  private View idCardArrowView;

  @UiThread
  public AccountIdentificationAty_ViewBinding(final AccountIdentificationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description, if the id is missing or the view
    // has a different type.
    target.identifyRealNameEt = Utils.findRequiredViewAsType(source, R.id.identify_mobile_num_et, "field 'identifyRealNameEt'", EditText.class);
    target.identifyIdCardEt = Utils.findRequiredViewAsType(source, R.id.identify_code_et, "field 'identifyIdCardEt'", EditText.class);
    target.vertificationTv = Utils.findRequiredViewAsType(source, R.id.vertification_tv, "field 'vertificationTv'", TextView.class);
    target.idCardTypeTipTv = Utils.findRequiredViewAsType(source, R.id.certificate_num_type_tip_tv, "field 'idCardTypeTipTv'", TextView.class);
    // A view that has both a field and a click handler is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.certificate_num_type_tv, "field 'idCardTypeTv' and method 'onClick'");
    target.idCardTypeTv = Utils.castView(view, R.id.certificate_num_type_tv, "field 'idCardTypeTv'", TextView.class);
    idCardTypeView = view;
    // The debounced listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_iv, "field 'idCardarrowTv' and method 'onClick'");
    target.idCardarrowTv = Utils.castView(view, R.id.arrow_iv, "field 'idCardarrowTv'", ImageView.class);
    idCardArrowView = view;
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
    AccountIdentificationAty target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identifyRealNameEt = null;
    target.identifyIdCardEt = null;
    target.vertificationTv = null;
    target.idCardTypeTipTv = null;
    target.idCardTypeTv = null;
    target.nextBtn = null;
    target.idCardarrowTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    idCardTypeView.setOnClickListener(null);
    idCardTypeView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    idCardArrowView.setOnClickListener(null);
    idCardArrowView = null;
  }
}
