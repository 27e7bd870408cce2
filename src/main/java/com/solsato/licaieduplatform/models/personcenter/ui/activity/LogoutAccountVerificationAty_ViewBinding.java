/*
 * Links a verification screen's views to fields of its activity by resource id, and routes taps on
 * three text views to the activity's single onClick, which must tell them apart by view id. The
 * constructor runs once, with source as the view tree to search; the activity fields are usable
 * only after it returns. Each required lookup stops construction with an exception if the id is
 * missing or the view has the wrong type. The three clickable views are also kept in this object
 * so unbind can detach their listeners. unbind may run only once, and calling it again throws
 * IllegalStateException.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

/**
 * Binds LogoutAccountVerificationAty's views and sends the three text taps to its onClick.
 * unbind() clears every field the constructor sets.
 */
public class LogoutAccountVerificationAty_ViewBinding implements Unbinder {
  private LogoutAccountVerificationAty target;

  /**
   * Raw views kept only so unbind can remove their click listeners; the activity fields hold the
   * typed copies.
   */
  private View sureTvView;

  private View numVerificationTvView;

  private View agreementVerificationTvView;

  @UiThread
  public LogoutAccountVerificationAty_ViewBinding(final LogoutAccountVerificationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout without this view fails
    // here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.agreement_verification_tv, "field 'agreementVerificationTv' and method 'onClick'");
    // castView checks the found view's class against TextView and throws on a mismatch, which
    // keeps the field's type honest.
    target.agreementVerificationTv = Utils.castView(view, R.id.agreement_verification_tv, "field 'agreementVerificationTv'", TextView.class);
    agreementVerificationTvView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_verification_tv, "field 'numVerificationTv' and method 'onClick'");
    target.numVerificationTv = Utils.castView(view, R.id.num_verification_tv, "field 'numVerificationTv'", TextView.class);
    numVerificationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClick'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views below are bound for reading only and get no listener, so unbind only has to clear
    // their fields.
    target.agreementReadyImg = Utils.findRequiredViewAsType(source, R.id.agreement_ready_img, "field 'agreementReadyImg'", ImageView.class);
    target.accountReadyImg = Utils.findRequiredViewAsType(source, R.id.account_ready_img, "field 'accountReadyImg'", ImageView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'courseTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.reasonRLyt = Utils.findRequiredViewAsType(source, R.id.reason_r_lyt, "field 'reasonRLyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutAccountVerificationAty target = this.target;
    // A second unbind finds target already null and throws, which keeps bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the activity even if a later
    // step fails.
    this.target = null;

    target.agreementVerificationTv = null;
    target.numVerificationTv = null;
    target.sureTv = null;
    target.agreementReadyImg = null;
    target.accountReadyImg = null;
    target.courseTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.reasonRLyt = null;

    // Removing each listener drops its reference to the activity held by the anonymous class, so
    // the views no longer keep the activity reachable.
    agreementVerificationTvView.setOnClickListener(null);
    agreementVerificationTvView = null;
    numVerificationTvView.setOnClickListener(null);
    numVerificationTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
