/*
 * Binds PaySuccessAty's views from a source view: the constructor looks up each required view by
 * id, stores it in the target's fields, and gives three of them click listeners that all call
 * target.onClick. Those three views are also kept in this binding's own fields so unbind can
 * remove their listeners. unbind clears target first, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class PaySuccessAty_ViewBinding implements Unbinder {
  private PaySuccessAty target;

  /**
   * Kept only so unbind can detach this view's click listener; the two fields below serve the same
   * purpose for their views.
   */
  private View view2131299458;

  private View view2131299456;

  private View view2131298074;

  @UiThread
  public PaySuccessAty_ViewBinding(final PaySuccessAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout without this view breaks binding at once rather than later.
    view = Utils.findRequiredView(source, R.id.toShoppingList, "field 'toShoppingList' and method 'onClick'");
    target.toShoppingList = Utils.castView(view, R.id.toShoppingList, "field 'toShoppingList'", TextView.class);
    view2131299458 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toLearn, "field 'toLearn' and method 'onClick'");
    target.toLearn = Utils.castView(view, R.id.toLearn, "field 'toLearn'", TextView.class);
    view2131299456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lineView stays a plain View, so it needs no cast and gets no listener.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    // With no listener to attach, lookup and cast are done in one call.
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.toAddressTv, "field 'toAddressTv' and method 'onClick'");
    target.toAddressTv = Utils.castView(view, R.id.toAddressTv, "field 'toAddressTv'", TextView.class);
    view2131298074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessAty target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toShoppingList = null;
    target.toLearn = null;
    target.lineView = null;
    target.contentWebView = null;
    target.toAddressTv = null;

    // Listeners are removed through this binding's own references, which still hold the views
    // after the target's fields are nulled.
    view2131299458.setOnClickListener(null);
    view2131299458 = null;
    view2131299456.setOnClickListener(null);
    view2131299456 = null;
    view2131298074.setOnClickListener(null);
    view2131298074 = null;
  }
}
