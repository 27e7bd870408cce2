/*
 * Connects QuickBuyAty's bound fields and click handlers to views found inside a source view. The
 * constructor looks up the list, order button and bottom layout, then routes clicks on the order
 * button and the change link to the activity's onClick. unbind clears those fields and listeners
 * and may run only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class QuickBuyAty_ViewBinding implements Unbinder {
  private QuickBuyAty target;

  /**
   * Kept so unbind can remove the listeners it set.
   */
  private View view2131298739;

  private View view2131298901;

  @UiThread
  public QuickBuyAty_ViewBinding(final QuickBuyAty target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is absent; the quoted text names the field or method in
    // that error.
    target.quickBuyLv = Utils.findRequiredViewAsType(source, R.id.quick_buy_lv, "field 'quickBuyLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.quick_buy_tv, "field 'quickBuyTv' and method 'onClick'");
    target.quickBuyTv = Utils.castView(view, R.id.quick_buy_tv, "field 'quickBuyTv'", TextView.class);
    view2131298739 = view;
    // A debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomlLyt = Utils.findRequiredViewAsType(source, R.id.bottom_llyt, "field 'bottomlLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.change_tv, "method 'onClick'");
    view2131298901 = view;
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
    QuickBuyAty target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickBuyLv = null;
    target.quickBuyTv = null;
    target.bottomlLyt = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131298739.setOnClickListener(null);
    view2131298739 = null;
    view2131298901.setOnClickListener(null);
    view2131298901 = null;
  }
}
