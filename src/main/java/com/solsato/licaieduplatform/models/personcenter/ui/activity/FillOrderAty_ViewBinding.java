/*
 * Binds FillOrderAty's order, price, payment, coupon, invite and empty-state views from a source
 * view, and routes clicks on eight views to target.onClick through DebouncingOnClickListener. The
 * constructor fills each field by layout id, and for each clickable view it keeps the found View
 * in a private field. unbind reverses this: it nulls the target's fields, then detaches and drops
 * each kept view's listener. Each lookup fails on a missing id, so the layout must contain every
 * id used here.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;

public class FillOrderAty_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings are gone.
   */
  private FillOrderAty target;

  /**
   * The eight private View fields hold each clickable view only so unbind can remove its listener.
   */
  private View orderCancelView;

  private View toPayView;

  private View agreementView;

  private View frostpayView;

  private View couponView;

  private View arrowView;

  /**
   * Holds the reloadBtn view, which has a click handler but no field on the target.
   */
  private View storeView;

  /**
   * Holds the header_back view, which is likewise bound only for its click.
   */
  private View dateAddView;

  @UiThread
  public FillOrderAty_ViewBinding(final FillOrderAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view to the given class in one step;
    // the description string appears in the error if either step fails.
    target.fillScrollView = Utils.findRequiredViewAsType(source, R.id.fill_scrollview, "field 'fillScrollView'", ScrollView.class);
    target.orderInforLyt = Utils.findRequiredViewAsType(source, R.id.order_info_layout, "field 'orderInforLyt'", LinearLayout.class);
    target.orderInfoToprLyt = Utils.findRequiredViewAsType(source, R.id.order_info_order_layout, "field 'orderInfoToprLyt'", RelativeLayout.class);
    target.orderIDTv = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderIDTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeTv'", TextView.class);
    // Each clickable view takes the same steps: find it, cast it into the field, remember the view
    // for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.order_cancel, "field 'orderCancelTv' and method 'onClick'");
    target.orderCancelTv = Utils.castView(view, R.id.order_cancel, "field 'orderCancelTv'", TextView.class);
    orderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both list views here use MyListView from the recommend package.
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'orderListView'", MyListView.class);
    target.txt_fill_order_tatol_num = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_tatol_num, "field 'txt_fill_order_tatol_num'", TextView.class);
    target.txt_fill_order_price1 = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_price1, "field 'txt_fill_order_price1'", TextView.class);
    // The pay button, like every clickable view here, calls the single target.onClick, which must
    // tell views apart by id.
    view = Utils.findRequiredView(source, R.id.txt_fill_order_to_pay, "field 'txt_fill_order_to_pay' and method 'onClick'");
    target.txt_fill_order_to_pay = Utils.castView(view, R.id.txt_fill_order_to_pay, "field 'txt_fill_order_to_pay'", TextView.class);
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txt_studyCard = Utils.findRequiredViewAsType(source, R.id.study_card, "field 'txt_studyCard'", TextView.class);
    target.studyPointRe = Utils.findRequiredViewAsType(source, R.id.study_point_re, "field 'studyPointRe'", RelativeLayout.class);
    // The agreement row is bound as a RelativeLayout and is itself a click source.
    view = Utils.findRequiredView(source, R.id.lLyt_pay_agreement, "field 'agreementLayout' and method 'onClick'");
    target.agreementLayout = Utils.castView(view, R.id.lLyt_pay_agreement, "field 'agreementLayout'", RelativeLayout.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.payRlyt = Utils.findRequiredViewAsType(source, R.id.pay_rlyt, "field 'payRlyt'", RelativeLayout.class);
    // The check box is bound without a listener here.
    target.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.choose_checkBox, "field 'chooseCheckBox'", CheckBox.class);
    target.agreementTxt = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_agreement_lk, "field 'agreementTxt'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_llyt, "field 'emptyLayout'", LinearLayout.class);
    target.txt_fill_qici = Utils.findRequiredViewAsType(source, R.id.txt_fill_qici, "field 'txt_fill_qici'", TextView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
    // The three payment radio buttons are bound as separate fields; payTypeBtn below binds the
    // RadioGroup.
    target.radioZhifubao = Utils.findRequiredViewAsType(source, R.id.radio_zhifubao, "field 'radioZhifubao'", RadioButton.class);
    target.radioWeixin = Utils.findRequiredViewAsType(source, R.id.radio_weixin, "field 'radioWeixin'", RadioButton.class);
    target.radioYinlian = Utils.findRequiredViewAsType(source, R.id.radio_yinlian, "field 'radioYinlian'", RadioButton.class);
    // These line views are bound as plain View through findRequiredView, so no cast is applied.
    target.thirdPayline1View = Utils.findRequiredView(source, R.id.line1_view, "field 'thirdPayline1View'");
    target.thirdPayline2View = Utils.findRequiredView(source, R.id.line2_view, "field 'thirdPayline2View'");
    target.thirdPayline3View = Utils.findRequiredView(source, R.id.line3_view, "field 'thirdPayline3View'");
    target.payTypeBtn = Utils.findRequiredViewAsType(source, R.id.pay_type_btn, "field 'payTypeBtn'", RadioGroup.class);
    target.third_pay = Utils.findRequiredViewAsType(source, R.id.third_pay, "field 'third_pay'", RelativeLayout.class);
    target.txt_fill_order_price = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_price, "field 'txt_fill_order_price'", TextView.class);
    target.bottom_price_tip_tv = Utils.findRequiredViewAsType(source, R.id.bottom_price_tip_tv, "field 'bottom_price_tip_tv'", TextView.class);
    target.studyCardRe = Utils.findRequiredViewAsType(source, R.id.study_card_re, "field 'studyCardRe'", RelativeLayout.class);
    // frostpay_tv takes clicks, while froststate_tv just after it is bound for display only.
    view = Utils.findRequiredView(source, R.id.frostpay_tv, "field 'frostpayTv' and method 'onClick'");
    target.frostpayTv = Utils.castView(view, R.id.frostpay_tv, "field 'frostpayTv'", TextView.class);
    frostpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.frostStateTv = Utils.findRequiredViewAsType(source, R.id.froststate_tv, "field 'frostStateTv'", TextView.class);
    target.studyTipTv = Utils.findRequiredViewAsType(source, R.id.study_point_tip_tv, "field 'studyTipTv'", TextView.class);
    target.couponLlyt = Utils.findRequiredViewAsType(source, R.id.coupon_llyt, "field 'couponLlyt'", RelativeLayout.class);
    // coupon_tv and arrow_tv are separate click sources that both reach target.onClick.
    view = Utils.findRequiredView(source, R.id.coupon_tv, "field 'couponTv' and method 'onClick'");
    target.couponTv = Utils.castView(view, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_tv, "field 'arrowTv' and method 'onClick'");
    target.arrowTv = Utils.castView(view, R.id.arrow_tv, "field 'arrowTv'", TextView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.couponExplainTv = Utils.findRequiredViewAsType(source, R.id.coupon_explain_tv, "field 'couponExplainTv'", TextView.class);
    target.frontLlyt = Utils.findRequiredViewAsType(source, R.id.front_llyt, "field 'frontLlyt'", RelativeLayout.class);
    target.frontTv = Utils.findRequiredViewAsType(source, R.id.front_tv, "field 'frontTv'", TextView.class);
    target.hintListView = Utils.findRequiredViewAsType(source, R.id.order_hint_listview, "field 'hintListView'", MyListView.class);
    target.pointLineView = Utils.findRequiredView(source, R.id.pay_point_line_view, "field 'pointLineView'");
    target.orderPayRlyt = Utils.findRequiredViewAsType(source, R.id.order_pay_layout, "field 'orderPayRlyt'", RelativeLayout.class);
    target.inviteRlyt = Utils.findRequiredViewAsType(source, R.id.invite_rlyt, "field 'inviteRlyt'", RelativeLayout.class);
    target.inviteTipTv = Utils.findRequiredViewAsType(source, R.id.invite_tip_tv, "field 'inviteTipTv'", TextView.class);
    // inviteEt is bound as a TextView, so the field's declared type must accept a TextView.
    target.inviteEt = Utils.findRequiredViewAsType(source, R.id.invite_et, "field 'inviteEt'", TextView.class);
    target.inviteLineView = Utils.findRequiredView(source, R.id.invite_line_view, "field 'inviteLineView'");
    target.thirdPayLineView = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'thirdPayLineView'");
    // reloadBtn is looked up only for its click: its description names just the method, and the
    // view is kept in storeView.
    view = Utils.findRequiredView(source, R.id.reloadBtn, "method 'onClick'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // header_back is also click-only, and its view is kept in dateAddView.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClick'");
    dateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * CallSuper requires any subclass override to call this, so the target fields and listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FillOrderAty target = this.target;
    // The target is read into a local and the field is nulled first, so a repeated unbind throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including those of clickable views, so the
    // activity keeps no view references after unbind.
    target.fillScrollView = null;
    target.orderInforLyt = null;
    target.orderInfoToprLyt = null;
    target.orderIDTv = null;
    target.orderTimeTv = null;
    target.orderCancelTv = null;
    target.orderListView = null;
    target.txt_fill_order_tatol_num = null;
    target.txt_fill_order_price1 = null;
    target.txt_fill_order_to_pay = null;
    target.txt_studyCard = null;
    target.studyPointRe = null;
    target.agreementLayout = null;
    target.payRlyt = null;
    target.chooseCheckBox = null;
    target.agreementTxt = null;
    target.emptyLayout = null;
    target.txt_fill_qici = null;
    target.emptyTxt = null;
    target.radioZhifubao = null;
    target.radioWeixin = null;
    target.radioYinlian = null;
    target.thirdPayline1View = null;
    target.thirdPayline2View = null;
    target.thirdPayline3View = null;
    target.payTypeBtn = null;
    target.third_pay = null;
    target.txt_fill_order_price = null;
    target.bottom_price_tip_tv = null;
    target.studyCardRe = null;
    target.frostpayTv = null;
    target.frostStateTv = null;
    target.studyTipTv = null;
    target.couponLlyt = null;
    target.couponTv = null;
    target.arrowTv = null;
    target.couponExplainTv = null;
    target.frontLlyt = null;
    target.frontTv = null;
    target.hintListView = null;
    target.pointLineView = null;
    target.orderPayRlyt = null;
    target.inviteRlyt = null;
    target.inviteTipTv = null;
    target.inviteEt = null;
    target.inviteLineView = null;
    target.thirdPayLineView = null;

    // The eight kept views then lose their listeners, which capture the target, and the references
    // to them are dropped.
    orderCancelView.setOnClickListener(null);
    orderCancelView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    frostpayView.setOnClickListener(null);
    frostpayView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    // storeView and dateAddView hold reloadBtn and header_back, so their listeners are removed
    // here even though the target has no fields for those views.
    storeView.setOnClickListener(null);
    storeView = null;
    dateAddView.setOnClickListener(null);
    dateAddView = null;
  }
}
