/*
 * Connects CertificationExamBkznView's annotated fields to the views of an inflated hierarchy and
 * routes taps on the explanation text to its onClick. The constructor looks up each id and fails
 * if a view is missing or of the wrong type. unbind reverses this once, nulling the fields and
 * removing the click listener.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class CertificationExamBkznView_ViewBinding implements Unbinder {
  private CertificationExamBkznView target;

  /**
   * Kept so unbind can remove the listener after the target's field has been cleared.
   */
  private View explainTvView;

  @UiThread
  public CertificationExamBkznView_ViewBinding(final CertificationExamBkznView target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.explain_tv, "field 'explainTv' and method 'onClick'");
    target.explainTv = Utils.castView(view, R.id.explain_tv, "field 'explainTv'", TextView.class);
    explainTvView = view;
    // Debouncing drops rapid repeat taps before they reach the view's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.examScollview = Utils.findRequiredViewAsType(source, R.id.exam_scollview, "field 'examScollview'", HorizontalScrollView.class);
    target.examLlyt = Utils.findRequiredViewAsType(source, R.id.exam_llyt, "field 'examLlyt'", RadioGroup.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationExamBkznView target = this.target;
    // A second unbind fails here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.explainTv = null;
    target.examScollview = null;
    target.examLlyt = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;

    explainTvView.setOnClickListener(null);
    explainTvView = null;
  }
}
