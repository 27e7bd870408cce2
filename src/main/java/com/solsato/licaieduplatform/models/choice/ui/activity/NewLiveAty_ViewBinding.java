/*
 * Connects NewLiveAty's bound fields to views found under the given root and routes clicks on the
 * live text view to the activity's onViewClicked. unbind clears all of them again. Each lookup is
 * a required one, so a layout missing any of these ids makes the bind throw instead of leaving a
 * null field.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class NewLiveAty_ViewBinding implements Unbinder {
  private NewLiveAty target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View liveCourseView;

  @UiThread
  public NewLiveAty_ViewBinding(final NewLiveAty target, View source) {
    this.target = target;

    View view;
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.starttime_layout, "field 'startTimeLayout'", LinearLayout.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.starttime_tv, "field 'startTimeTv'", TextView.class);
    target.nextCourseLayout = Utils.findRequiredViewAsType(source, R.id.nextcourse_layout, "field 'nextCourseLayout'", LinearLayout.class);
    target.nextCourseTv = Utils.findRequiredViewAsType(source, R.id.nextcourse_tv, "field 'nextCourseTv'", TextView.class);
    // One lookup serves both the liveCourseTv field and the click listener.
    view = Utils.findRequiredView(source, R.id.livecourse_tv, "field 'liveCourseTv' and method 'onViewClicked'");
    target.liveCourseTv = Utils.castView(view, R.id.livecourse_tv, "field 'liveCourseTv'", TextView.class);
    liveCourseView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one was
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLiveAty target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactTv = null;
    target.startTimeLayout = null;
    target.startTimeTv = null;
    target.nextCourseLayout = null;
    target.nextCourseTv = null;
    target.liveCourseTv = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;

    // Removing the listener drops its reference to the activity.
    liveCourseView.setOnClickListener(null);
    liveCourseView = null;
  }
}
