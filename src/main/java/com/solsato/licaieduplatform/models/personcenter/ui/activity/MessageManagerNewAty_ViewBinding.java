/*
 * Wires a MessageManagerNewAty to its layout: the constructor looks up the tab strip, pager and
 * empty-state view into the activity's fields and sends clicks on the title's more button to the
 * activity's onClick, while unbind clears those fields and removes the listener. The clicked view
 * is kept so unbind can detach its listener, and unbind may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class MessageManagerNewAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MessageManagerNewAty target;

  private View networkResetView;

  @UiThread
  public MessageManagerNewAty_ViewBinding(final MessageManagerNewAty target, View source) {
    this.target = target;

    View view;
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.v_pager_sliding_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.empty_layout, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.title_more_imgbtn, "method 'onClick'");
    networkResetView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one double tap does not run onClick twice.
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
    MessageManagerNewAty target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.failedLyt = null;

    networkResetView.setOnClickListener(null);
    networkResetView = null;
  }
}
