/*
 * Connects TopicFragment's view fields and click handler to its inflated layout. The constructor
 * looks up the tab row, tab strip, pager and failure view by id. It points the retry, publish and
 * my-topic views at target.onClick through ButterKnife's DebouncingOnClickListener, which drops
 * repeated clicks that arrive too quickly. unbind reverses this once, nulling the fragment's
 * fields and removing the listeners.
 */
package com.solsato.licaieduplatform.models.topic.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View retryBtnView;

  private View publishImgView;

  private View topicMyImgView;

  @UiThread
  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, quoting the field or method name in its
    // message.
    target.tabsRLyt = Utils.findRequiredView(source, R.id.tabsRLyt, "field 'tabsRLyt'");
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerTabstrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.topic_failed_lyt, "field 'failedLyt'");
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onClick'");
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_img, "method 'onClick'");
    publishImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_my_img, "method 'onClick'");
    topicMyImgView = view;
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
    TopicFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsRLyt = null;
    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.failedLyt = null;

    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
    publishImgView.setOnClickListener(null);
    publishImgView = null;
    topicMyImgView.setOnClickListener(null);
    topicMyImgView = null;
  }
}
