/*
 * ButterKnife binding for AnswerDetailAty: the constructor fills thirteen view fields from the
 * given root and attaches debounced click listeners to three views. All three call the activity's
 * single onClick, so that method must tell them apart by view id. unbind() reverses the binding,
 * nulling the fields and removing the listeners, and may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.personcenter.ui.view.Scolllayout.ScrollableLayout;

public class AnswerDetailAty_ViewBinding implements Unbinder {
  private AnswerDetailAty target;

  /**
   * viewAskTv holds ask_tv, viewCommentTv holds bottom_comment_tv and viewHeaderImg holds
   * comment_bottom_tv; the last has no field in the activity and is bound only for its click.
   */
  private View viewAskTv;

  private View viewCommentTv;

  private View viewHeaderImg;

  @UiThread
  public AnswerDetailAty_ViewBinding(final AnswerDetailAty target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the field when the id is
    // missing from the layout, so a layout that drops one of these ids fails at bind time.
    target.mStickyNavLayout = Utils.findRequiredViewAsType(source, R.id.mStickyNavLayout, "field 'mStickyNavLayout'", ScrollableLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.answerDetail_mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.questionDetail_mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.askLlyt = Utils.findRequiredViewAsType(source, R.id.ask_llyt, "field 'askLlyt'", LinearLayout.class);
    target.answerTitleTv = Utils.findRequiredViewAsType(source, R.id.answer_title_tv, "field 'answerTitleTv'", TextView.class);
    target.answerLlyt = Utils.findRequiredViewAsType(source, R.id.answer_llyt, "field 'answerLlyt'", LinearLayout.class);
    // lineTv is looked up without a type cast, so it is bound as a plain View.
    target.lineTv = Utils.findRequiredView(source, R.id.line_tv, "field 'lineTv'");
    // For clickable views, lookup and cast are separate steps so the same View can also be kept
    // for unbind().
    view = Utils.findRequiredView(source, R.id.ask_tv, "field 'askTv' and method 'onClick'");
    target.askTv = Utils.castView(view, R.id.ask_tv, "field 'askTv'", TextView.class);
    viewAskTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_comment_tv, "field 'bottomCommentTv' and method 'onClick'");
    target.bottomCommentTv = Utils.castView(view, R.id.bottom_comment_tv, "field 'bottomCommentTv'", TextView.class);
    viewCommentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tabRlyt = Utils.findRequiredViewAsType(source, R.id.tab_rlyt, "field 'tabRlyt'", RelativeLayout.class);
    // comment_bottom_tv and bottom_comment_tv are different ids, and both are routed to onClick.
    view = Utils.findRequiredView(source, R.id.comment_bottom_tv, "method 'onClick'");
    viewHeaderImg = view;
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
    AnswerDetailAty target = this.target;
    // target is nulled before the fields are cleared, so a second unbind() throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickyNavLayout = null;
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.askLlyt = null;
    target.answerTitleTv = null;
    target.answerLlyt = null;
    target.lineTv = null;
    target.askTv = null;
    target.emptyLayout = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.bottomCommentTv = null;
    target.tabRlyt = null;

    // Removing the three listeners drops their references to the activity, which they hold through
    // target.
    viewAskTv.setOnClickListener(null);
    viewAskTv = null;
    viewCommentTv.setOnClickListener(null);
    viewCommentTv = null;
    viewHeaderImg.setOnClickListener(null);
    viewHeaderImg = null;
  }
}
