/*
 * Connects WXPayEntryActivity's view fields to the views under a given root and releases them
 * again. The constructor looks up each id in source, checks its type and stores it in the matching
 * field. unbind nulls the same fields, and each instance can be unbound only once.
 */
package com.solsato.licaieduplatform.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solsato.licaieduplatform.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    this.target = target;

    // The field description goes into the error raised when a view is missing or has another type,
    // so a layout lacking any of these ids fails here.
    target.pay_result_btn = Utils.findRequiredViewAsType(source, R.id.pay_result_btn, "field 'pay_result_btn'", TextView.class);
    target.pay_result_price = Utils.findRequiredViewAsType(source, R.id.pay_result_price, "field 'pay_result_price'", TextView.class);
    target.pay_result_good = Utils.findRequiredViewAsType(source, R.id.pay_result_good, "field 'pay_result_good'", TextView.class);
    target.pay_result_time = Utils.findRequiredViewAsType(source, R.id.pay_result_time, "field 'pay_result_time'", TextView.class);
    target.pay_result_type = Utils.findRequiredViewAsType(source, R.id.pay_result_type, "field 'pay_result_type'", TextView.class);
    target.pay_result_orderId = Utils.findRequiredViewAsType(source, R.id.pay_result_orderId, "field 'pay_result_orderId'", TextView.class);
    target.result_success_ll = Utils.findRequiredViewAsType(source, R.id.result_success_ll, "field 'result_success_ll'", LinearLayout.class);
    target.pay_fail_img = Utils.findRequiredViewAsType(source, R.id.pay_fail_img, "field 'pay_fail_img'", ImageView.class);
    target.pay_Result_text = Utils.findRequiredViewAsType(source, R.id.pay_Result_text, "field 'pay_Result_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_result_btn = null;
    target.pay_result_price = null;
    target.pay_result_good = null;
    target.pay_result_time = null;
    target.pay_result_type = null;
    target.pay_result_orderId = null;
    target.result_success_ll = null;
    target.pay_fail_img = null;
    target.pay_Result_text = null;
  }
}
