/*
 * Binds the views of MyActivitiesManagerAty's layout to its fields and routes five clickable views
 * to its single onClick method. Each lookup goes through ButterKnife's required-view helpers, so a
 * layout without one of these ids fails during construction instead of leaving a field null.
 * Clickable views are kept in private fields because unbind, which may run only once, must later
 * remove their listeners as well as null every target field.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyActivitiesManagerAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value is how a repeated unbind is
   * detected.
   */
  private MyActivitiesManagerAty target;

  /**
   * Holds result_btn, despite the name; see the comment at the result_btn lookup.
   */
  private View refreshView;

  /**
   * The remaining view fields each hold a clickable view, state_result_tv, apply_credit_state_tv,
   * bottom_right_tv and top_info_rlyt, so unbind can detach their listeners.
   */
  private View stateResultView;

  private View creditStateView;

  private View bottomRightView;

  private View applyActivityView;

  @UiThread
  public MyActivitiesManagerAty_ViewBinding(final MyActivitiesManagerAty target, View source) {
    this.target = target;

    View view;
    // The field name in the description string is what ButterKnife puts into the error when a
    // required view is missing.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
    target.infoLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_personal_info, "field 'infoLlyt'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'titleTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'typeTv'", TextView.class);
    target.creditTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_credit, "field 'creditTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_coupon, "field 'couponTv'", TextView.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.theme_tv, "field 'themeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_location, "field 'locationTv'", TextView.class);
    target.signRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_sign, "field 'signRlyt'", RelativeLayout.class);
    target.signStateTv = Utils.findRequiredViewAsType(source, R.id.sign_state_tv, "field 'signStateTv'", TextView.class);
    target.signFailCauseTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_fail_cause, "field 'signFailCauseTv'", TextView.class);
    // Views that are both fields and click targets are found once, cast for the field and kept
    // uncast for unbind; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.state_result_tv, "field 'stateResultTv' and method 'onClick'");
    target.stateResultTv = Utils.castView(view, R.id.state_result_tv, "field 'stateResultTv'", TextView.class);
    stateResultView = view;
    // All five click targets share the activity's onClick, which has to tell them apart by view
    // id; debouncing drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.signTimeRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_sign_end_time, "field 'signTimeRlyt'", RelativeLayout.class);
    target.signTimeTv = Utils.findRequiredViewAsType(source, R.id.sign_time_tv, "field 'signTimeTv'", TextView.class);
    target.applyTimeRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_apply_end_time, "field 'applyTimeRlyt'", RelativeLayout.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_end_time, "field 'applyTimeTv'", TextView.class);
    target.applyPersonRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_apply_person, "field 'applyPersonRlyt'", RelativeLayout.class);
    target.applyPersonTv = Utils.findRequiredViewAsType(source, R.id.apply_person_tv, "field 'applyPersonTv'", TextView.class);
    target.applyPriceRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_activity_price, "field 'applyPriceRlyt'", RelativeLayout.class);
    target.applyPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_price, "field 'applyPriceTv'", TextView.class);
    // applyCreditRlyt is cast to LinearLayout, not RelativeLayout, so the layout must use a
    // LinearLayout for that id.
    target.applyCreditRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_apply_credit, "field 'applyCreditRlyt'", LinearLayout.class);
    target.applyCreditTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_credit, "field 'applyCreditTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_credit_state_tv, "field 'applyCreditStateTv' and method 'onClick'");
    target.applyCreditStateTv = Utils.castView(view, R.id.apply_credit_state_tv, "field 'applyCreditStateTv'", TextView.class);
    creditStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // applyCreditArrowTv is cast to ImageView despite its name; the layout element must match that
    // type.
    target.applyCreditArrowTv = Utils.findRequiredViewAsType(source, R.id.img_credit_arrow, "field 'applyCreditArrowTv'", ImageView.class);
    target.applyCouponRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_apply_coupon, "field 'applyCouponRlyt'", RelativeLayout.class);
    target.applyCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_coupon, "field 'applyCouponTv'", TextView.class);
    target.applyCouponStateTv = Utils.findRequiredViewAsType(source, R.id.apply_coupon_state_tv, "field 'applyCouponStateTv'", TextView.class);
    target.noticeRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_notice, "field 'noticeRlyt'", RelativeLayout.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'noticeTv'", TextView.class);
    target.bottomLlyt = Utils.findRequiredViewAsType(source, R.id.bottom_llyt, "field 'bottomLlyt'", LinearLayout.class);
    target.bottomLeftTv = Utils.findRequiredViewAsType(source, R.id.tv_bottom_left, "field 'bottomLeftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_right_tv, "field 'bottomRightTv' and method 'onClick'");
    target.bottomRightTv = Utils.castView(view, R.id.bottom_right_tv, "field 'bottomRightTv'", TextView.class);
    bottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.emptyView = Utils.findRequiredView(source, R.id.vw_employ_null, "field 'emptyView'");
    // result_btn and top_info_rlyt get click handling only, with no field on the target.
    // They are kept here so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.result_btn, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_info_rlyt, "method 'onClick'");
    applyActivityView = view;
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
    MyActivitiesManagerAty target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every target field is nulled so the activity no longer holds the released views.
    target.scrollView = null;
    target.topImg = null;
    target.infoLlyt = null;
    target.titleTv = null;
    target.typeTv = null;
    target.creditTv = null;
    target.couponTv = null;
    target.themeTv = null;
    target.timeTv = null;
    target.locationTv = null;
    target.signRlyt = null;
    target.signStateTv = null;
    target.signFailCauseTv = null;
    target.stateResultTv = null;
    target.signTimeRlyt = null;
    target.signTimeTv = null;
    target.applyTimeRlyt = null;
    target.applyTimeTv = null;
    target.applyPersonRlyt = null;
    target.applyPersonTv = null;
    target.applyPriceRlyt = null;
    target.applyPriceTv = null;
    target.applyCreditRlyt = null;
    target.applyCreditTv = null;
    target.applyCreditStateTv = null;
    target.applyCreditArrowTv = null;
    target.applyCouponRlyt = null;
    target.applyCouponTv = null;
    target.applyCouponStateTv = null;
    target.noticeRlyt = null;
    target.noticeTv = null;
    target.bottomLlyt = null;
    target.bottomLeftTv = null;
    target.bottomRightTv = null;
    target.emptyView = null;

    // Each of the five click targets has its listener removed, which drops the anonymous class's
    // reference to the activity.
    stateResultView.setOnClickListener(null);
    stateResultView = null;
    creditStateView.setOnClickListener(null);
    creditStateView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    applyActivityView.setOnClickListener(null);
    applyActivityView = null;
  }
}
