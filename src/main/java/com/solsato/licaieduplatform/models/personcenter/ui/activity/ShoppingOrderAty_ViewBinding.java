/*
 * Fills ShoppingOrderAty's tab strip, pager and unread-badge fields from the given root view and
 * sends clicks on tv_edittop_title to its onClick; unbind clears these once, and a second call
 * throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class ShoppingOrderAty_ViewBinding implements Unbinder {
  private ShoppingOrderAty target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View editTopTitleView;

  @UiThread
  public ShoppingOrderAty_ViewBinding(final ShoppingOrderAty target, View source) {
    this.target = target;

    View view;
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.PagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'viewPager'", ViewPager.class);
    target.unReadTv = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'unReadTv'", TextView.class);
    // A required lookup throws if tv_edittop_title is missing from source. Its listener passes the
    // clicked view to target.onClick, which switches on the id.
    view = Utils.findRequiredView(source, R.id.tv_edittop_title, "method 'onClick'");
    editTopTitleView = view;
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
    ShoppingOrderAty target = this.target;
    // The null target marks a binding already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.unReadTv = null;

    editTopTitleView.setOnClickListener(null);
    editTopTitleView = null;
  }
}
