/*
 * Connects the AddressDetailsAty fields and click handler to views in its layout. The constructor
 * looks up each required view by id and stores the typed ones in the activity's fields. For six
 * clickable views it installs a DebouncingOnClickListener that forwards to target.onClick, which
 * switches on the view id. unbind clears the activity's fields and removes those listeners, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AddressDetailsAty_ViewBinding implements Unbinder {
  private AddressDetailsAty target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including views that have
   * no field on the activity.
   */
  private View viewAddressDetailsSave;

  private View viewLocationProvinceType;

  private View viewTelCode;

  private View viewDelete;

  private View viewBack;

  private View viewCountryCode;

  @UiThread
  public AddressDetailsAty_ViewBinding(AddressDetailsAty target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method needing the view and is used in the error
    // raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.address_details_save, "field 'addressDetailsSave' and method 'onClick'");
    target.addressDetailsSave = Utils.castView(view, R.id.address_details_save, "field 'addressDetailsSave'", TextView.class);
    viewAddressDetailsSave = view;
    // Clicks that arrive too soon after a handled one are ignored, which keeps a quick double tap
    // on save from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.addressDetailsName = Utils.findRequiredViewAsType(source, R.id.address_details_name, "field 'addressDetailsName'", EditText.class);
    target.addressDetailsMobil = Utils.findRequiredViewAsType(source, R.id.address_details_mobil, "field 'addressDetailsMobil'", EditText.class);
    view = Utils.findRequiredView(source, R.id.location_province_type, "field 'locationProvinceType' and method 'onClick'");
    target.locationProvinceType = Utils.castView(view, R.id.location_province_type, "field 'locationProvinceType'", TextView.class);
    viewLocationProvinceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.streetPerson = Utils.findRequiredViewAsType(source, R.id.street_person, "field 'streetPerson'", EditText.class);
    target.setDefaultCBox = Utils.findRequiredViewAsType(source, R.id.set_default_CBox, "field 'setDefaultCBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tel_code_tv, "field 'telCodeTv' and method 'onClick'");
    target.telCodeTv = Utils.castView(view, R.id.tel_code_tv, "field 'telCodeTv'", TextView.class);
    viewTelCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The delete, back and country-code views are only click targets, so they are stored here but
    // not on the activity.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code, "method 'onClick'");
    viewCountryCode = view;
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
    AddressDetailsAty target = this.target;
    // This guard makes a repeated unbind fail loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later call hits the guard above.
    this.target = null;

    target.addressDetailsSave = null;
    target.addressDetailsName = null;
    target.addressDetailsMobil = null;
    target.locationProvinceType = null;
    target.streetPerson = null;
    target.setDefaultCBox = null;
    target.telCodeTv = null;

    // Removing the listeners drops the forwarding objects that still reference the activity.
    viewAddressDetailsSave.setOnClickListener(null);
    viewAddressDetailsSave = null;
    viewLocationProvinceType.setOnClickListener(null);
    viewLocationProvinceType = null;
    viewTelCode.setOnClickListener(null);
    viewTelCode = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
  }
}
