/*
 * Wires a SiteActivitiesDetailAty to the views of its layout and sends clicks on five of them to
 * the activity's onClick, then undoes that wiring. The constructor looks up each view by resource
 * id inside the source view, casts it to the field's type and assigns it to the activity. It also
 * keeps the five clickable views in its own fields, so unbind can detach their listeners after the
 * activity's fields are cleared. Both methods are meant for the UI thread, and unbind works only
 * once per binding.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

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

public class SiteActivitiesDetailAty_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private SiteActivitiesDetailAty target;

  /**
   * This field and the four below hold the clickable views independently of the activity's fields,
   * because unbind nulls those fields before it removes the listeners.
   */
  private View creditView;

  private View couponView;

  private View bottomRightView;

  private View shareView;

  /**
   * Holds the view with id reload_btn, despite its name.
   */
  private View backView;

  /**
   * Precondition: source must contain every id used here. A required lookup that finds no view
   * fails with an exception naming the description string, so a layout lacking any id stops the
   * binding part way.
   */
  @UiThread
  public SiteActivitiesDetailAty_ViewBinding(final SiteActivitiesDetailAty target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs a click listener.
    View view;
    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
    target.activitiesStateTv = Utils.findRequiredViewAsType(source, R.id.activities_state_tv, "field 'activitiesStateTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_title, "field 'titleTv'", TextView.class);
    target.themeRlyt = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_rlyt_theme, "field 'themeRlyt'", RelativeLayout.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.theme_tv, "field 'themeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_time, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_location, "field 'locationTv'", TextView.class);
    target.guestTv = Utils.findRequiredViewAsType(source, R.id.guest_tv, "field 'guestTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.holderPriceTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_holder_price, "field 'holderPriceTv'", TextView.class);
    target.creditContentTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_credit_content, "field 'creditContentTv'", TextView.class);
    // Lookup and cast are done in two steps because the untyped view is also needed to set the
    // listener and to be stored in creditView.
    view = Utils.findRequiredView(source, R.id.credit_rlyt, "field 'creditRlyt' and method 'onClick'");
    target.creditRlyt = Utils.castView(view, R.id.credit_rlyt, "field 'creditRlyt'", RelativeLayout.class);
    creditView = view;
    // The debouncing listener drops further taps that arrive before the pending click is handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so one handler in the activity serves all five
        // views.
        target.onClick(v);
      }
    });
    target.couponContentTv = Utils.findRequiredViewAsType(source, R.id.coupon_content_tv, "field 'couponContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_rlyt, "field 'couponRlyt' and method 'onClick'");
    target.couponRlyt = Utils.castView(view, R.id.coupon_rlyt, "field 'couponRlyt'", RelativeLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noticeRlyt = Utils.findRequiredViewAsType(source, R.id.notice_rlyt, "field 'noticeRlyt'", RelativeLayout.class);
    target.noticeContentTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_notice_content, "field 'noticeContentTv'", TextView.class);
    target.contentRlyt = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_rlyt_content, "field 'contentRlyt'", RelativeLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_content, "field 'contentTv'", TextView.class);
    target.bottomLlyt = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_llyt_bottom, "field 'bottomLlyt'", LinearLayout.class);
    target.bottomLeftTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_bottom_left, "field 'bottomLeftTv'", TextView.class);
    target.bottomRightTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_bottom_right, "field 'bottomRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_right_rlyt, "field 'bottomRightRlyt' and method 'onClick'");
    target.bottomRightRlyt = Utils.castView(view, R.id.bottom_right_rlyt, "field 'bottomRightRlyt'", RelativeLayout.class);
    bottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomRightTipImg = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_img_bottom_right, "field 'bottomRightTipImg'", ImageView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_time_hour_num, "field 'hourTv'", TextView.class);
    target.minuteTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_time_minute_num, "field 'minuteTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.aty_activities_detail_tv_time_second_num, "field 'secondTv'", TextView.class);
    target.timeLlyt = Utils.findRequiredViewAsType(source, R.id.time_llyt, "field 'timeLlyt'", LinearLayout.class);
    // Bound as a plain View, so no cast is done.
    target.emptyView = Utils.findRequiredView(source, R.id.aty_activities_detail_empty_view, "field 'emptyView'");
    // Only a listener is bound for share_btn_ll; the activity gets no field for it, and the view
    // is reachable only through shareView.
    view = Utils.findRequiredView(source, R.id.share_btn_ll, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reload_btn view is stored in backView and shares the same onClick handler.
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Callers must invoke this at most once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the activity's fields can still be cleared after this.target is nulled.
    SiteActivitiesDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the already-cleared check works from here on.
    this.target = null;

    // Nulling each field drops the activity's references to views of the layout; code that reads
    // them after unbind gets null.
    target.topImg = null;
    target.activitiesStateTv = null;
    target.titleTv = null;
    target.themeRlyt = null;
    target.themeTv = null;
    target.timeTv = null;
    target.locationTv = null;
    target.guestTv = null;
    target.priceTv = null;
    target.holderPriceTv = null;
    target.creditContentTv = null;
    target.creditRlyt = null;
    target.couponContentTv = null;
    target.couponRlyt = null;
    target.noticeRlyt = null;
    target.noticeContentTv = null;
    target.contentRlyt = null;
    target.contentTv = null;
    target.bottomLlyt = null;
    target.bottomLeftTv = null;
    target.bottomRightTv = null;
    target.bottomRightRlyt = null;
    target.bottomRightTipImg = null;
    target.dayTv = null;
    target.hourTv = null;
    target.minuteTv = null;
    target.secondTv = null;
    target.timeLlyt = null;
    target.emptyView = null;

    // Removing each listener before dropping the stored view releases the anonymous listener,
    // which holds a reference to the activity.
    creditView.setOnClickListener(null);
    creditView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
