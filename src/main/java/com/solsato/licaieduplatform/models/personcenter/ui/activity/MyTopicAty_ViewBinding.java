/*
 * Butterknife binding for MyTopicAty: the constructor assigns the tab strip, pager and failure
 * layout fields from the root view and sends clicks on the no-network view and the post button to
 * MyTopicAty.onClick. Each listener is a DebouncingOnClickListener, which ignores clicks that
 * arrive before it re-enables itself on the main thread. Both clickable views are kept so that
 * unbind can detach their listeners.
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

public class MyTopicAty_ViewBinding implements Unbinder {
  private MyTopicAty target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View noNetworkView;

  private View postTopicView;

  @UiThread
  public MyTopicAty_ViewBinding(final MyTopicAty target, View source) {
    this.target = target;

    View view;
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_topic, "field 'viewPager'", ViewPager.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.view_no_network, "method 'onClick'");
    noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_post_topic, "method 'onClick'");
    postTopicView = view;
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
    MyTopicAty target = this.target;
    // A second unbind finds target already null and throws, so bindings can be released only once;
    // the fields are nulled before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.failedLyt = null;

    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
    postTopicView.setOnClickListener(null);
    postTopicView = null;
  }
}
