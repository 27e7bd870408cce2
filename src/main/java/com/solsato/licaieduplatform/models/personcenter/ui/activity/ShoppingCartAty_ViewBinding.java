/*
 * Binds the shopping-cart screen's views into a ShoppingCartAty and routes five clickable views to
 * its single onClick, then undoes all of it in unbind. The constructor looks up seven field views
 * and five click views under source with ButterKnife's required lookups, so the layout must
 * contain all twelve ids. The click views are kept in fields only so unbind can later detach their
 * listeners. A binding can be cleared once; a second unbind throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ShoppingCartAty_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ShoppingCartAty target;

  /**
   * These five fields pair with the ids assigned in the constructor, not with what their names
   * suggest: buyToPayView holds tv_shopcart_keep_btn and operatorTxtView holds
   * btn_shopcart_mine_back.
   */
  private View selectAllBtnView;

  private View buyToPayView;

  private View settleAccountDeleteView;

  private View settleAccountView;

  private View operatorTxtView;

  @UiThread
  public ShoppingCartAty_ViewBinding(final ShoppingCartAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent or the
    // view is not of the given class, so a layout change fails at bind time rather than leaving a
    // null field.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.ptr_shopcart_list, "field 'refreshListView'", PullToRefreshListView.class);
    target.txt_shopcart_price = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_price, "field 'txt_shopcart_price'", TextView.class);
    target.lLyt_shopcart_empty = Utils.findRequiredViewAsType(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'", LinearLayout.class);
    target.lLyt_shopcart_list_bottom = Utils.findRequiredViewAsType(source, R.id.lLyt_shopcart_list_bottom, "field 'lLyt_shopcart_list_bottom'", RelativeLayout.class);
    target.checkAllImg = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_checkall_btn, "field 'checkAllImg'", ImageView.class);
    target.checkAllTv = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_checkall_btn, "field 'checkAllTv'", TextView.class);
    target.payfLyt = Utils.findRequiredViewAsType(source, R.id.flyt_shopcart_pay_btn, "field 'payfLyt'", FrameLayout.class);
    // All five click views call the same target.onClick with the clicked view, so the activity
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_shopcart_checkall_btn, "method 'onClick'");
    selectAllBtnView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so onClick is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopcart_keep_btn, "method 'onClick'");
    buyToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_cart_delete, "method 'onClick'");
    settleAccountDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopcart_pay_btn, "method 'onClick'");
    settleAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopcart_mine_back, "method 'onClick'");
    operatorTxtView = view;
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
    ShoppingCartAty target = this.target;
    // Guard against a double unbind; a cleared binding has no target to null out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are released, so the binding counts as unbound even
    // if a later step throws.
    this.target = null;

    target.refreshListView = null;
    target.txt_shopcart_price = null;
    target.lLyt_shopcart_empty = null;
    target.lLyt_shopcart_list_bottom = null;
    target.checkAllImg = null;
    target.checkAllTv = null;
    target.payfLyt = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from views
    // that may outlive it.
    selectAllBtnView.setOnClickListener(null);
    selectAllBtnView = null;
    buyToPayView.setOnClickListener(null);
    buyToPayView = null;
    settleAccountDeleteView.setOnClickListener(null);
    settleAccountDeleteView = null;
    settleAccountView.setOnClickListener(null);
    settleAccountView = null;
    operatorTxtView.setOnClickListener(null);
    operatorTxtView = null;
  }
}
