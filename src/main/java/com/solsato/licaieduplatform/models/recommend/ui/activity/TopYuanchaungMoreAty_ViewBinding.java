/*
 * Assigns TopYuanchaungMoreAty's pager, empty-state view and tab strip from views found in a
 * source view, and clears them in unbind. Each lookup throws when its id is missing, and the tab
 * strip lookup also casts to PagerSlidingImageTabStrip.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.view.PagerSlidingImageTabStrip;

public class TopYuanchaungMoreAty_ViewBinding implements Unbinder {
  private TopYuanchaungMoreAty target;

  @UiThread
  public TopYuanchaungMoreAty_ViewBinding(TopYuanchaungMoreAty target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingImageTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopYuanchaungMoreAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw before it touches any field.
    this.target = null;

    target.viewPager = null;
    target.view_list_empty = null;
    target.mPagerSlidingTabStrip = null;
  }
}
