/*
 * Connects ApplicationInvoiceAty's view fields to views in the invoice layout through ButterKnife.
 * It routes clicks on ten views to the screen's single onClick(View). The constructor looks up
 * each view by id in source and casts it to the field's type. For clickable views it also keeps
 * the view in a private field and attaches a DebouncingOnClickListener. unbind nulls the target
 * reference and every bound field on the screen, then detaches all ten listeners. It may run only
 * once, after which the screen must not use those fields.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * One instance serves one screen instance. Lookups happen once in the constructor, and there is no
 * rebinding afterwards.
 */
public class ApplicationInvoiceAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private ApplicationInvoiceAty target;

  /**
   * These ten views are held only so unbind can remove their click listeners. The matching screen
   * fields are nulled separately.
   */
  private View reloadBtnView;
  private View tvSegOrderView;
  private View tvSegPriceView;
  private View tvBillTypeView;
  private View etApplyBillSendAddressView;
  private View expressTvView;
  private View etRemarkView;
  private View btnApplyBillSubmitView;
  private View btnRecoginseView;
  private View clickableView;

  @UiThread
  public ApplicationInvoiceAty_ViewBinding(ApplicationInvoiceAty target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view between its lookup, cast and listener
    // setup.
    View view;
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.rlyt_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    // Clickable views are found and cast in two steps, because the same view object must also
    // receive a listener. The description string names both field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.reloadBtn, "field 'reloadBtn' and method 'onClick'");
    target.reloadBtn = Utils.castView(view, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
    reloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same target.onClick, so the screen must tell sources
        // apart by view id.
        target.onClick(v);
      }
    });
    // segmentLayout holds the two segment tabs bound just below, which are both clickable.
    target.segmentLayout = Utils.findRequiredViewAsType(source, R.id.rlyt_title_segment, "field 'segmentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_segment_order, "field 'tvSegOrder' and method 'onClick'");
    target.tvSegOrder = Utils.castView(view, R.id.tv_segment_order, "field 'tvSegOrder'", TextView.class);
    tvSegOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second segment tab is wired exactly like the first and shares the one onClick handler.
    view = Utils.findRequiredView(source, R.id.tv_segment_price, "field 'tvSegPrice' and method 'onClick'");
    target.tvSegPrice = Utils.castView(view, R.id.tv_segment_price, "field 'tvSegPrice'", TextView.class);
    tvSegPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field lookups like this one get no listener and no private view reference.
    target.invoiceScrollView = Utils.findRequiredViewAsType(source, R.id.invoiceScrollView, "field 'invoiceScrollView'", ScrollView.class);
    target.rlyt_apply_bill = Utils.findRequiredViewAsType(source, R.id.rlyt_apply_bill, "field 'rlyt_apply_bill'", RelativeLayout.class);
    target.editBillCost = Utils.findRequiredViewAsType(source, R.id.edit_bill_cost, "field 'editBillCost'", EditText.class);
    // costLimitTv is found by id tv_expiredTip, so look for that id when matching it to the
    // layout.
    target.costLimitTv = Utils.findRequiredViewAsType(source, R.id.tv_expiredTip, "field 'costLimitTv'", TextView.class);
    target.tvBillCompany = Utils.findRequiredViewAsType(source, R.id.tv_bill_company, "field 'tvBillCompany'", TextView.class);
    // tvBillType is a TextView that also takes clicks, unlike the plain tvBillCompany above it.
    view = Utils.findRequiredView(source, R.id.tv_bill_type, "field 'tvBillType' and method 'onClick'");
    target.tvBillType = Utils.castView(view, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
    tvBillTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two radio buttons and their group are bound as separate fields. No listener is attached
    // here, so any checked-change handling must live in the screen.
    target.unitTypePersonalRadioBtn = Utils.findRequiredViewAsType(source, R.id.unitTypePersonalRadioBtn, "field 'unitTypePersonalRadioBtn'", RadioButton.class);
    target.unitTypeCompanyRadioBtn = Utils.findRequiredViewAsType(source, R.id.unitTypeCompanyRadioBtn, "field 'unitTypeCompanyRadioBtn'", RadioButton.class);
    target.unitTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.unit_type_radiogroup, "field 'unitTypeRadioGroup'", RadioGroup.class);
    // lLytUnit is cast to RelativeLayout, and the lookup throws if the view at llyt_unit_bill is
    // another type.
    target.lLytUnit = Utils.findRequiredViewAsType(source, R.id.llyt_unit_bill, "field 'lLytUnit'", RelativeLayout.class);
    target.rlytCompany = Utils.findRequiredViewAsType(source, R.id.rlyt_company, "field 'rlytCompany'", RelativeLayout.class);
    target.tvCompanyStar = Utils.findRequiredViewAsType(source, R.id.tv_company_star, "field 'tvCompanyStar'", TextView.class);
    // Each optional invoice row below is bound as a container, a star label and an input field.
    // The screen can then show or hide the whole row.
    target.etApplyBillTitle = Utils.findRequiredViewAsType(source, R.id.et_ApplyBill_title, "field 'etApplyBillTitle'", EditText.class);
    target.rlytTaxUnicode = Utils.findRequiredViewAsType(source, R.id.rlyt_taxUnicode, "field 'rlytTaxUnicode'", RelativeLayout.class);
    target.tvTaxUnicodeStar = Utils.findRequiredViewAsType(source, R.id.tv_tax_unicode_star, "field 'tvTaxUnicodeStar'", TextView.class);
    target.etApplyBillTaxUnicode = Utils.findRequiredViewAsType(source, R.id.et_ApplyBill_TaxUnicode, "field 'etApplyBillTaxUnicode'", EditText.class);
    target.rlytRegisterAddress = Utils.findRequiredViewAsType(source, R.id.rlyt_registerAddress, "field 'rlytRegisterAddress'", RelativeLayout.class);
    target.tvRegisterAddressStar = Utils.findRequiredViewAsType(source, R.id.tv_register_address_star, "field 'tvRegisterAddressStar'", TextView.class);
    target.etApplyBillRegisterAddress = Utils.findRequiredViewAsType(source, R.id.et_ApplyBill_registerAddress, "field 'etApplyBillRegisterAddress'", EditText.class);
    target.rlytPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rlyt_phoneNumber, "field 'rlytPhoneNumber'", RelativeLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phonenumber, "field 'tvPhoneNumber'", TextView.class);
    target.etApplyBillPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_ApplyBill_phoneNumber, "field 'etApplyBillPhoneNumber'", EditText.class);
    target.rlytBank = Utils.findRequiredViewAsType(source, R.id.rlyt_bank, "field 'rlytBank'", RelativeLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.etApplyBillBank = Utils.findRequiredViewAsType(source, R.id.et_ApplyBill_bank, "field 'etApplyBillBank'", EditText.class);
    target.rlytBankAccount = Utils.findRequiredViewAsType(source, R.id.rlyt_bankAccount, "field 'rlytBankAccount'", RelativeLayout.class);
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
    target.etApplyBillBankAccount = Utils.findRequiredViewAsType(source, R.id.et_ApplyBill_bankAccount, "field 'etApplyBillBankAccount'", EditText.class);
    target.rlytSendAddress = Utils.findRequiredViewAsType(source, R.id.rlyt_send_address, "field 'rlytSendAddress'", RelativeLayout.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    // The send address is cast to TextView, not EditText, and takes clicks.
    view = Utils.findRequiredView(source, R.id.et_ApplyBill_sendAddress, "field 'etApplyBillSendAddress' and method 'onClick'");
    target.etApplyBillSendAddress = Utils.castView(view, R.id.et_ApplyBill_sendAddress, "field 'etApplyBillSendAddress'", TextView.class);
    etApplyBillSendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // expressTv is found by id expressTv_2.
    view = Utils.findRequiredView(source, R.id.expressTv_2, "field 'expressTv' and method 'onClick'");
    target.expressTv = Utils.castView(view, R.id.expressTv_2, "field 'expressTv'", TextView.class);
    expressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // etRemark is an EditText that also has a click listener, so taps reach onClick as well as
    // focusing the field.
    view = Utils.findRequiredView(source, R.id.et_remark, "field 'etRemark' and method 'onClick'");
    target.etRemark = Utils.castView(view, R.id.et_remark, "field 'etRemark'", EditText.class);
    etRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emailRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_email, "field 'emailRlyt'", RelativeLayout.class);
    target.expressRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_express, "field 'expressRlyt'", RelativeLayout.class);
    target.billTipRlyt = Utils.findRequiredViewAsType(source, R.id.rl_apply_bill_tip, "field 'billTipRlyt'", RelativeLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.billTips2Tv = Utils.findRequiredViewAsType(source, R.id.tv_apply_bill_tips2, "field 'billTips2Tv'", TextView.class);
    target.billTips1Tv = Utils.findRequiredViewAsType(source, R.id.tv_apply_bill_tips1, "field 'billTips1Tv'", TextView.class);
    target.billTips2Rlyt = Utils.findRequiredViewAsType(source, R.id.rl_apply_bill_bottom_tip, "field 'billTips2Rlyt'", RelativeLayout.class);
    // No cast here, because the field is a plain View.
    target.bottomLineView = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'bottomLineView'");
    target.otherLlyt = Utils.findRequiredViewAsType(source, R.id.other_llyt, "field 'otherLlyt'", LinearLayout.class);
    // btnApplyBillSubmit is found by id et_ApplyBill_cost and cast to TextView. Its clicks reach
    // onClick under that id.
    view = Utils.findRequiredView(source, R.id.et_ApplyBill_cost, "field 'btnApplyBillSubmit' and method 'onClick'");
    target.btnApplyBillSubmit = Utils.castView(view, R.id.et_ApplyBill_cost, "field 'btnApplyBillSubmit'", TextView.class);
    btnApplyBillSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.costTipTv = Utils.findRequiredViewAsType(source, R.id.tv_costTip, "field 'costTipTv'", TextView.class);
    target.rlytRecoginse = Utils.findRequiredViewAsType(source, R.id.rly_recoginse, "field 'rlytRecoginse'", RelativeLayout.class);
    target.etRecoginse = Utils.findRequiredViewAsType(source, R.id.etRecoginse, "field 'etRecoginse'", EditText.class);
    // The Button behind btnRecoginse is the ninth clickable view bound to a field.
    view = Utils.findRequiredView(source, R.id.btnRecoginse, "field 'btnRecoginse' and method 'onClick'");
    target.btnRecoginse = Utils.castView(view, R.id.btnRecoginse, "field 'btnRecoginse'", Button.class);
    btnRecoginseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ic_visitDetail binds only the click method and no screen field, so clickableView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.ic_visitDetail, "method 'onClick'");
    clickableView = view;
    // The debouncing listener drops a further click that arrives before the previous debounced
    // click has been reset on the main thread.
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
    ApplicationInvoiceAty target = this.target;
    // Clearing target first makes any second call fail at this check, before fields or listeners
    // are touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the screen's fields, so any screen code that runs after unbind must not read them.
    target.emptyLayout = null;
    target.emptyTv = null;
    target.reloadBtn = null;
    target.segmentLayout = null;
    target.tvSegOrder = null;
    target.tvSegPrice = null;
    target.invoiceScrollView = null;
    target.rlyt_apply_bill = null;
    target.editBillCost = null;
    target.costLimitTv = null;
    target.tvBillCompany = null;
    target.tvBillType = null;
    target.unitTypePersonalRadioBtn = null;
    target.unitTypeCompanyRadioBtn = null;
    target.unitTypeRadioGroup = null;
    target.lLytUnit = null;
    target.rlytCompany = null;
    target.tvCompanyStar = null;
    target.etApplyBillTitle = null;
    target.rlytTaxUnicode = null;
    target.tvTaxUnicodeStar = null;
    target.etApplyBillTaxUnicode = null;
    target.rlytRegisterAddress = null;
    target.tvRegisterAddressStar = null;
    target.etApplyBillRegisterAddress = null;
    target.rlytPhoneNumber = null;
    target.tvPhoneNumber = null;
    target.etApplyBillPhoneNumber = null;
    target.rlytBank = null;
    target.tvBank = null;
    target.etApplyBillBank = null;
    target.rlytBankAccount = null;
    target.tvBankAccount = null;
    target.etApplyBillBankAccount = null;
    target.rlytSendAddress = null;
    target.tvSendAddress = null;
    target.etApplyBillSendAddress = null;
    target.expressTv = null;
    target.etRemark = null;
    target.emailRlyt = null;
    target.expressRlyt = null;
    target.billTipRlyt = null;
    target.etEmail = null;
    target.billTips2Tv = null;
    target.billTips1Tv = null;
    target.billTips2Rlyt = null;
    target.bottomLineView = null;
    target.otherLlyt = null;
    target.btnApplyBillSubmit = null;
    target.costTipTv = null;
    target.rlytRecoginse = null;
    target.etRecoginse = null;
    target.btnRecoginse = null;

    // These references cannot be null here, because the constructor only completes after every
    // lookup succeeds; a failed lookup throws and leaves no binding.
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
    tvSegOrderView.setOnClickListener(null);
    tvSegOrderView = null;
    tvSegPriceView.setOnClickListener(null);
    tvSegPriceView = null;
    tvBillTypeView.setOnClickListener(null);
    tvBillTypeView = null;
    etApplyBillSendAddressView.setOnClickListener(null);
    etApplyBillSendAddressView = null;
    expressTvView.setOnClickListener(null);
    expressTvView = null;
    etRemarkView.setOnClickListener(null);
    etRemarkView = null;
    btnApplyBillSubmitView.setOnClickListener(null);
    btnApplyBillSubmitView = null;
    btnRecoginseView.setOnClickListener(null);
    btnRecoginseView = null;
    // Detaching the last listener removes the final link from ic_visitDetail to the screen.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
