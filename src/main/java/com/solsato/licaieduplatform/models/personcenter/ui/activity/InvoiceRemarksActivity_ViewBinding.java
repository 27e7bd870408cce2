/*
 * Binds InvoiceRemarksActivity to its layout. The constructor looks up each annotated view in
 * source, stores it in the activity's field and attaches a click listener that calls
 * checkButtonClick. Every view that gets a listener is also kept in a field here, so unbind can
 * detach the listener and drop the reference. unbind clears the activity's view fields and can run
 * only once per binding.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Implements Unbinder so the owner can release every binding with one unbind call.
 */
public class InvoiceRemarksActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private InvoiceRemarksActivity target;

  /**
   * Each of the eighteen fields below holds one view that received a click listener: eight check
   * boxes, two buttons and eight rows. unbind uses them to remove those listeners.
   */
  private View view2131296753;

  private View view2131298954;

  private View view2131296752;

  private View view2131298953;

  private View view2131296761;

  private View view2131298957;

  private View view2131296747;

  private View view2131298949;

  private View view2131296751;

  private View view2131298952;

  private View view2131296748;

  private View view2131298950;

  private View view2131296757;

  private View view2131298651;

  private View view2131296756;

  private View view2131299017;

  private View view2131296630;

  private View view2131298592;

  @UiThread
  public InvoiceRemarksActivity_ViewBinding(final InvoiceRemarksActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are only looked up and cast to their field's type.
    target.invoiceScrollView = Utils.findRequiredViewAsType(source, R.id.invoice_scroll_view, "field 'invoiceScrollView'", ScrollView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'headerTitleTv'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, saved for
    // unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.checkbox_name, "field 'checkboxName' and method 'checkButtonClick'");
    target.checkboxName = Utils.castView(view, R.id.checkbox_name, "field 'checkboxName'", CheckBox.class);
    view2131296753 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, which
    // passes the clicked view on to checkButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_id, "field 'checkboxId' and method 'checkButtonClick'");
    target.checkboxId = Utils.castView(view, R.id.checkbox_id, "field 'checkboxId'", CheckBox.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_unit, "field 'checkboxUnit' and method 'checkButtonClick'");
    target.checkboxUnit = Utils.castView(view, R.id.checkbox_unit, "field 'checkboxUnit'", CheckBox.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    // Like the other boxes, the bank box reaches checkButtonClick as the view itself, already
    // toggled by the click.
    view = Utils.findRequiredView(source, R.id.checkbox_bank, "field 'checkboxBank' and method 'checkButtonClick'");
    target.checkboxBank = Utils.castView(view, R.id.checkbox_bank, "field 'checkboxBank'", CheckBox.class);
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_goods, "field 'checkboxGoods' and method 'checkButtonClick'");
    target.checkboxGoods = Utils.castView(view, R.id.checkbox_goods, "field 'checkboxGoods'", CheckBox.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_content, "field 'checkboxContent' and method 'checkButtonClick'");
    target.checkboxContent = Utils.castView(view, R.id.checkbox_content, "field 'checkboxContent'", CheckBox.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_position, "field 'checkboxPosition' and method 'checkButtonClick'");
    target.checkboxPosition = Utils.castView(view, R.id.checkbox_position, "field 'checkboxPosition'", CheckBox.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_phone, "field 'checkboxPhone' and method 'checkButtonClick'");
    target.checkboxPhone = Utils.castView(view, R.id.checkbox_phone, "field 'checkboxPhone'", CheckBox.class);
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    // The preview text view only shows the remark, so it gets no listener.
    target.shiliTv = Utils.findRequiredViewAsType(source, R.id.shili_tv, "field 'shiliTv'", TextView.class);
    // Both buttons share the same handler; checkButtonClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'checkButtonClick'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    view2131299017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'checkButtonClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    // The phone and address rows are both fields, because the activity hides them for individual
    // invoices, and click targets.
    view = Utils.findRequiredView(source, R.id.phone_rl, "field 'phoneRl' and method 'checkButtonClick'");
    target.phoneRl = Utils.castView(view, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
    view2131298592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position_rl, "field 'positionRl' and method 'checkButtonClick'");
    target.positionRl = Utils.castView(view, R.id.position_rl, "field 'positionRl'", RelativeLayout.class);
    view2131298651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    // The divider lines are plain View fields, so no cast is needed.
    target.phoneLineView = Utils.findRequiredView(source, R.id.phone_line_view, "field 'phoneLineView'");
    target.positionLineView = Utils.findRequiredView(source, R.id.position_line_view, "field 'positionLineView'");
    // The other six rows are only click targets; no field in the activity takes them, so the saved
    // reference is all that is kept.
    view = Utils.findRequiredView(source, R.id.name_rl, "method 'checkButtonClick'");
    view2131298954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl, "method 'checkButtonClick'");
    view2131298953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_rl, "method 'checkButtonClick'");
    view2131298957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_rl, "method 'checkButtonClick'");
    view2131298949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_rl, "method 'checkButtonClick'");
    view2131298952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_rl, "method 'checkButtonClick'");
    view2131298950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so each binding can be released only once.
    InvoiceRemarksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity holds no views after release.
    target.invoiceScrollView = null;
    target.headerTitleTv = null;
    target.checkboxName = null;
    target.checkboxId = null;
    target.checkboxUnit = null;
    target.checkboxBank = null;
    target.checkboxGoods = null;
    target.checkboxContent = null;
    target.checkboxPosition = null;
    target.checkboxPhone = null;
    target.shiliTv = null;
    target.searchBtn = null;
    target.submitBtn = null;
    target.phoneRl = null;
    target.positionRl = null;
    target.phoneLineView = null;
    target.positionLineView = null;

    // Listeners are removed through the saved views rather than the activity's fields, which were
    // just cleared and never included the six plain rows.
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131298954.setOnClickListener(null);
    view2131298954 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131298953.setOnClickListener(null);
    view2131298953 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131298957.setOnClickListener(null);
    view2131298957 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131298949.setOnClickListener(null);
    view2131298949 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131298952.setOnClickListener(null);
    view2131298952 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131298950.setOnClickListener(null);
    view2131298950 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131298651.setOnClickListener(null);
    view2131298651 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131299017.setOnClickListener(null);
    view2131299017 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131298592.setOnClickListener(null);
    view2131298592 = null;
  }
}
